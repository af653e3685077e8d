/*
 * Shows a picture decoded from a file path passed in the launching Intent, lets the user pick one
 * of twelve background drawables behind it, and saves what the screen shows. onCreate wires the
 * views: each of i_1 through i_12 swaps backimage's background, and the save button starts
 * saveFullImageStorage. That task captures rel into bitmap2 on the UI thread, writes it as PNG in
 * the background, then hands bitmap2 and the incoming position to EditingActivity. bitmap2 is the
 * state those three steps share.
 */
package com.syneno.ciecleeffects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FocusActivity extends AppCompatActivity {
    ImageView image, i_1, i_2, i_3, i_4, i_5, i_6, i_7, i_8, i_9, i_10, i_11, i_12, backimage, save;
    private Bitmap bitmap, bitmap2;
    DashPathEffect dashPath;
    Bitmap bmp, greyScale, result;
    Paint paint1;
    RelativeLayout rel;
    GetFilePath filePath;
    private Canvas tempCanvas;
    private String tempFullPath;
    private ImageView back;
    int radius = 150;
    /**
     * Read once in onCreate, with 0 when the extra is absent; in this class it picks nothing and
     * is only forwarded to the next screen.
     */
    private int position;
    int seek_flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        i_1 = (ImageView) findViewById(R.id.i_1);
        i_2 = (ImageView) findViewById(R.id.i_2);
        i_3 = (ImageView) findViewById(R.id.i_3);
        i_4 = (ImageView) findViewById(R.id.i_4);
        i_5 = (ImageView) findViewById(R.id.i_5);
        i_6 = (ImageView) findViewById(R.id.i_6);
        i_7 = (ImageView) findViewById(R.id.i_7);
        i_8 = (ImageView) findViewById(R.id.i_8);
        i_9 = (ImageView) findViewById(R.id.i_9);
        i_10 = (ImageView) findViewById(R.id.i_10);
        i_11 = (ImageView) findViewById(R.id.i_11);
        i_12 = (ImageView) findViewById(R.id.i_12);
        image = (ImageView) findViewById(R.id.image);
        rel = (RelativeLayout) findViewById(R.id.rel);
        backimage = (ImageView) findViewById(R.id.backimage);
        filePath = new GetFilePath();

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        position = getIntent().getIntExtra("position", 0);

        // The extra named "byteArray" holds a file path String, not bytes, and getExtras() has to
        // be non-null, so the launcher must put at least one extra.
        String path = getIntent().getExtras().getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>" + path);
        // decodeFile returns null when the file is missing or not a decodable image, and
        // setImageBitmap(null) then leaves the view empty.
        bitmap = BitmapFactory.decodeFile(path);

        // Whatever MultiTouchListener does to this view before a save is what the capture records,
        // since the save draws rel as it stands.
        image.setOnTouchListener(new MultiTouchListener());
        image.setImageBitmap(bitmap);

        // Set up front so that a save with no choice made still has a background, the same
        // drawable that i_1 restores.
        backimage.setBackgroundResource(R.drawable.focus);

        i_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same drawable as the default above, so this button undoes any other choice.
                backimage.setBackgroundResource(R.drawable.focus);
            }
        });

        i_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each handler only replaces backimage's background; the picture and its placement
                // stay as they are, and the latest tap wins.
                backimage.setBackgroundResource(R.drawable.focus_heart);
            }
        });

        i_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_squre);
            }
        });

        i_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_cap);
            }
        });

        i_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_5_flower);
            }
        });
        i_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus__5);
            }
        });
        i_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_toy);
            }
        });
        i_8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_apple);
            }
        });
        i_9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_baloon);
            }
        });
        i_10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_flower);
            }
        });
        i_11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_star);
            }
        });
        i_12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backimage.setBackgroundResource(R.drawable.focus_light);
            }
        });


        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task object for each tap, because an AsyncTask instance can run only once;
                // while one save runs, the non-cancelable dialog from onPreExecute covers the
                // screen.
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
        ProgressDialog dialog = new ProgressDialog(FocusActivity.this);
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * write visible there. It stays false unless every step of the write finished.
         */
        boolean saved;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            // The saved image is whatever rel currently draws, at view size rather than at the
            // decoded bitmap's size.
            rel.setDrawingCacheEnabled(true);
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            System.out.println("In doInBackground========>>>>>>>>");
            try {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File mediaFile = new File(Fade_outActivity.saveimagePath);
                if (!new File(mediaFile.getParent()).exists()) {
                    new File(mediaFile.getParent()).mkdirs();
                }
                try (FileOutputStream outputStream = new FileOutputStream(mediaFile)) {

                    // PNG is lossless, so the quality value 100 has no effect for this format. If
                    // bitmap2 is null because the drawing cache was empty, this call throws and
                    // control goes to the catch below.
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

            // EditingActivity gets the bitmap through a static setter, so only position travels in
            // the Intent.
            EditingActivity.setBitmap(bitmap2);
            Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * Packs bitmap2 as PNG bytes into the given Intent under "byteArray" together with position,
     * then starts it. bitmap2 must already hold a capture, so this has to run after a save's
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
