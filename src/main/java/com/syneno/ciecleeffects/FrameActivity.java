/*
 * Shows a picture from a file path in the launching Intent inside one of fourteen frame
 * backgrounds chosen by the position extra, and saves what the screen shows. onCreate decodes the
 * picture into bitmap1, shows it in frame_image, picks frame's drawable from position, and wires
 * the back and save buttons. The save button starts saveFullImageStorage, which captures rel into
 * bitmap2 on the UI thread, writes it as PNG in the background, and hands bitmap2 and position to
 * EditingActivity. bitmap2 is the state those three steps share.
 */
package com.syneno.ciecleeffects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FrameActivity extends AppCompatActivity {
    ImageView image, profile_image_one_1, profile_image_one_2, profile_image_one_3, profile_image_one_4, profile_image_one_5, profile_image_one_6, profile_image_one_7, profile_image_one_8, profile_image_one_9, profile_image_left_1, profile_image_left_2, profile_image_left_3, profile_image_left_4, profile_image_left_5, profile_image_left_6, profile_image_left_7, profile_image_right_1, profile_image_right_2, profile_image_right_3, profile_image_right_4, profile_image_right_5, profile_image_right_6, profile_image_right_7, profile_image_bottom_1, profile_image_bottom_2, profile_image_bottom_3, profile_image_bottom_4, profile_image_bottom_5, profile_image_bottom_6, profile_image_bottom_7, profile_image_bottom_8, profile_image_bottom_9, frame, frame_image, save;
    /**
     * bitmap1 is the decoded input picture; bitmap2 is the capture of rel taken at save time and
     * is null until the first save.
     */
    private Bitmap bitmap1, bitmap2;
    RelativeLayout rel;
    private String tempFullPath;
    private ImageView back;
    /**
     * Read from the Intent with 0 when absent; it both selects the frame drawable in onCreate and
     * is forwarded to EditingActivity after a save.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        // A path under the external storage root, in a folder named after the app. For example,
        // with currentTimeMillis() at 123456789 the suffix is 123456789 / 100000 = 1234, giving
        // app_name_1234.jpeg. The integer division means the name changes only once every 100
        // seconds.
        tempFullPath = Environment.getExternalStorageDirectory().toString() + "/" +
                getResources().getString(R.string.app_name) + "/" + getResources().getString(R.string.app_name) + "_" + (System.currentTimeMillis() / 100000) + ".jpeg";

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rel = (RelativeLayout) findViewById(R.id.rel);
        position = getIntent().getIntExtra("position", 0);
        image = (ImageView) findViewById(R.id.imagess);
        // The extra named "byteArray" holds a file path String, not bytes, and getExtras() has to
        // be non-null for this call to work.
        String path = getIntent().getExtras().getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>" + path);
        // decodeFile returns null when the file is missing or not a decodable image, and
        // frame_image is then left empty.
        bitmap1 = BitmapFactory.decodeFile(path);
        frame = (ImageView) findViewById(R.id.frame);
        frame_image = (ImageView) findViewById(R.id.frame_image);
        frame_image.setImageBitmap(bitmap1);
        // The touch listener is on frame_image, the view showing the picture, while frame carries
        // the chosen drawable as its background; the capture records both as they stand at save
        // time.
        frame_image.setOnTouchListener(new MultiTouchListener());
        // Positions 26 to 39 each select one drawable; for example, position 31 gives heart. Any
        // other value, including the default 0, leaves frame with whatever background the layout
        // gives it.
        if (position == 26) {
            frame.setBackgroundResource(R.drawable.camouflage);
        } else if (position == 27) {
            frame.setBackgroundResource(R.drawable.fabric);
        } else if (position == 28) {
            frame.setBackgroundResource(R.drawable.flowers);
        } else if (position == 29) {
            frame.setBackgroundResource(R.drawable.fruits);
        } else if (position == 30) {
            frame.setBackgroundResource(R.drawable.grass);
        } else if (position == 31) {
            frame.setBackgroundResource(R.drawable.heart);
        } else if (position == 32) {
            frame.setBackgroundResource(R.drawable.mosaic);
        } else if (position == 33) {
            frame.setBackgroundResource(R.drawable.moviereel);
        } else if (position == 34) {
            frame.setBackgroundResource(R.drawable.orenament);
        } else if (position == 35) {
            frame.setBackgroundResource(R.drawable.pastel);
        } else if (position == 36) {
            frame.setBackgroundResource(R.drawable.pastel2);
        } else if (position == 37) {
            frame.setBackgroundResource(R.drawable.polaroid);
        } else if (position == 38) {
            frame.setBackgroundResource(R.drawable.stone);
        } else if (position == 39) {
            frame.setBackgroundResource(R.drawable.wood);
        }

        // These lookups only keep references in fields; this method sets no image or listener on
        // them.
        profile_image_one_1 = (ImageView) findViewById(R.id.profile_image_one_1);
        profile_image_one_2 = (ImageView) findViewById(R.id.profile_image_one_2);
        profile_image_one_3 = (ImageView) findViewById(R.id.profile_image_one_3);
        profile_image_one_4 = (ImageView) findViewById(R.id.profile_image_one_4);
        profile_image_one_5 = (ImageView) findViewById(R.id.profile_image_one_5);
        profile_image_one_6 = (ImageView) findViewById(R.id.profile_image_one_6);
        profile_image_one_7 = (ImageView) findViewById(R.id.profile_image_one_7);
        profile_image_one_8 = (ImageView) findViewById(R.id.profile_image_one_8);
        profile_image_one_9 = (ImageView) findViewById(R.id.profile_image_one_9);
        profile_image_left_1 = (ImageView) findViewById(R.id.profile_image_left_1);
        profile_image_left_2 = (ImageView) findViewById(R.id.profile_image_left_2);
        profile_image_left_3 = (ImageView) findViewById(R.id.profile_image_left_3);
        profile_image_left_4 = (ImageView) findViewById(R.id.profile_image_left_4);
        profile_image_left_5 = (ImageView) findViewById(R.id.profile_image_left_5);
        profile_image_left_6 = (ImageView) findViewById(R.id.profile_image_left_6);
        profile_image_left_7 = (ImageView) findViewById(R.id.profile_image_left_7);
        profile_image_right_1 = (ImageView) findViewById(R.id.profile_image_right_1);
        profile_image_right_2 = (ImageView) findViewById(R.id.profile_image_right_2);
        profile_image_right_3 = (ImageView) findViewById(R.id.profile_image_right_3);
        profile_image_right_4 = (ImageView) findViewById(R.id.profile_image_right_4);
        profile_image_right_5 = (ImageView) findViewById(R.id.profile_image_right_5);
        profile_image_right_6 = (ImageView) findViewById(R.id.profile_image_right_6);
        profile_image_right_7 = (ImageView) findViewById(R.id.profile_image_right_7);
        profile_image_bottom_1 = (ImageView) findViewById(R.id.profile_image_bottom_1);
        profile_image_bottom_2 = (ImageView) findViewById(R.id.profile_image_bottom_2);
        profile_image_bottom_3 = (ImageView) findViewById(R.id.profile_image_bottom_3);
        profile_image_bottom_4 = (ImageView) findViewById(R.id.profile_image_bottom_4);
        profile_image_bottom_5 = (ImageView) findViewById(R.id.profile_image_bottom_5);
        profile_image_bottom_6 = (ImageView) findViewById(R.id.profile_image_bottom_6);
        profile_image_bottom_7 = (ImageView) findViewById(R.id.profile_image_bottom_7);
        profile_image_bottom_8 = (ImageView) findViewById(R.id.profile_image_bottom_8);
        profile_image_bottom_9 = (ImageView) findViewById(R.id.profile_image_bottom_9);

        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task object for each tap, because an AsyncTask instance can run only once;
                // while a save runs, the non-cancelable dialog covers the screen.
                new saveFullImageStorage().execute();
            }
        });
    }


    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        /**
         * Built when the task is constructed at the tap, on the UI thread, so it is ready for
         * onPreExecute to show.
         */
        ProgressDialog dialog = new ProgressDialog(FrameActivity.this);
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes that write visible
         * on the UI thread. It stays false unless the whole write finished.
         */
        boolean saved;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            // The drawing cache is enabled only for the capture. The result is rel at view
            // size, not bitmap1's size.
            rel.setDrawingCacheEnabled(true);
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            System.out.println("In doInBackground========>>>>>>>>");
            try {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture. Parent folders are created on the first save.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File mediaFile = new File(Fade_outActivity.saveimagePath);
                if (!new File(mediaFile.getParent()).exists()) {
                    new File(mediaFile.getParent()).mkdirs();
                }
                try (FileOutputStream outputStream = new FileOutputStream(mediaFile)) {

                    // PNG is lossless, so the quality value 100 has no effect here. A null
                    // bitmap2, from an empty drawing cache, throws at this call and ends in the
                    // catch below.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);

                    // try-with-resources closes the stream after this, and also when compress
                    // throws.
                    outputStream.flush();
                }
                saved = true;
            } catch (Throwable e) {
                // Every failure, including running out of memory, is printed and leaves saved
                // false, so onPostExecute says so and opens no editor.
                e.printStackTrace();
            }
            // The task's result carries nothing; the outcome travels in saved.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }

            // EditingActivity receives the bitmap through a static setter, so only position goes
            // into the Intent.
            EditingActivity.setBitmap(bitmap2);
            Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Packs bitmap2 as PNG bytes into the given Intent under "byteArray" together with position,
     * then starts it. bitmap2 must already hold a capture, so this has to follow a save's
     * onPreExecute. The parameter position hides the field of the same name.
     */
    private void callActivity(Intent intent, int position) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>" + byteArray);
        intent.putExtra("byteArray", byteArray);
        intent.putExtra("position", position);
        startActivity(intent);
    }
}
