/*
 * Shows a picture, read from the file path passed in the starting intent, with one image filter
 * chosen by the intent's position value, and saves what the screen shows. onCreate decodes the
 * file into bitmap1, draws the filtered result into the image view, and wires the back and save
 * buttons. A save runs saveFullImageStorage: its onPreExecute captures the layout rel into the
 * shared field bitmap2, doInBackground writes that bitmap as a PNG file, and onPostExecute hands
 * bitmap2 and position to EditingActivity. callActivity also reads bitmap2, so it needs a capture
 * to have been taken first.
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
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.alhazmy13.imagefilter.ImageFilter;

public class FilterEffectActivity extends AppCompatActivity
{
    ImageView image, loadder, save;
    RelativeLayout rel;
    /**
     * bitmap1 holds the decoded, unfiltered source; bitmap2 holds the latest screen capture,
     * written by the save task's onPreExecute and read by the file write, by the hand-off to
     * EditingActivity and by callActivity.
     */
    private Bitmap bitmap1, bitmap, bitmap2;
    private ImageView back;
    /**
     * Filter choice from the intent, 0 when the extra is absent; it is also passed on unchanged to
     * EditingActivity.
     */
    private int position;
    private String tempFullPath;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_effect);

        image = (ImageView) findViewById(R.id.image);
        loadder = (ImageView) findViewById(R.id.loadder);
        rel = (RelativeLayout) findViewById(R.id.rel);
        // System.currentTimeMillis() / 100000 is an integer division, so the stamp changes only
        // every 100 seconds: 1,234,567 ms and 1,299,999 ms both give 12.
        tempFullPath = Environment.getExternalStorageDirectory().toString() + "/" + this.getResources().getString(R.string.app_name) + "/" + this.getResources().getString(R.string.app_name) + "_" + System.currentTimeMillis() / 100000 + ".jpeg";

        //--GET INTENT AND POSITION FROM PREVIOUS ACTIVITY
        position = getIntent().getIntExtra("position", 0); // GETTING INTENT DATA USING KEY AND VALUE
        // The extra under the key "byteArray" is read as a String file path;
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
        String path = getIntent().getExtras().getString("byteArray"); //--FILE PATH OF THE IMAGE TO EDIT
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>" + path);
        bitmap1 = BitmapFactory.decodeFile(path);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //-- FILTER EFFECT
        if (position == 8)
        {
            // Positions 8 to 25 each select one ImageFilter.Filter; any other value, including the
            // default 0, matches no branch and leaves the image view as the layout defines it.
            // Each filter runs on the UI thread.
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.GRAY));
        }
        else if (position == 9)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.RELIEF));
        }
        else if (position == 10)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.AVERAGE_BLUR));
        }
        else if (position == 11)
        {
            // For OIL, and likewise INVERT at position 15, the filter is posted to a Handler bound
            // to the UI thread's looper, so it runs about 100 ms later, after onCreate has
            // returned, still on the UI thread.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.OIL));
                }
            }, 100);
        }
        else if (position == 12)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.NEON));
        }
        else if (position == 13)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.PIXELATE));
        }
        else if (position == 14)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.TV));
        }
        else if (position == 15)
        {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.INVERT));
                }
            }, 100);
        }
        else if (position == 16)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.BLOCK));
        }
        else if (position == 17)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.OLD));
        }
        else if (position == 18)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.SHARPEN));
        }
        else if (position == 19)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.LIGHT));
        }
        else if (position == 20)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.LOMO));
        }
        else if (position == 21)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.GAUSSIAN_BLUR));
        }
        else if (position == 22)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.SOFT_GLOW));
        }
        else if (position == 23)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.SKETCH));
        }
        else if (position == 24)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.MOTION_BLUR));
        }
        else if (position == 25)
        {
            image.setImageBitmap(ImageFilter.applyFilter(bitmap1, ImageFilter.Filter.GOTHAM));
        }

        //--SAVE IMAGE
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new saveFullImageStorage().execute();// SAVE IMAGE TO STORAGE
            }
        });
    }

    //--PUT THE IMAGE AS BYTE ARRAY INTO THE INTENT AND START THE ACTIVITY ---------------------
    private void callActivity(Intent intent, int position)
    {
        // Encodes bitmap2 as a PNG in memory and puts the bytes under "byteArray" with the
        // position; PNG is lossless, so the quality value 100 is ignored. bitmap2 must already
        // hold a capture, or compress is called on null.
        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream1);
        byte byteArray[] = stream1.toByteArray(); //---CONVERT IMAGE INTO BYTE ARRAY
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>" + byteArray);
        intent.putExtra("byteArray", byteArray);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Only shows a non-cancelable "Please Wait..." dialog and dismisses it once the empty
     * background step has finished; both dialog calls run on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    class Loadder extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog = new ProgressDialog(FilterEffectActivity.this);

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            System.out.println("In doInBackground========>>>>>>>>");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            dialog.dismiss();
        }
    }

    //--SAVE IMAGE TO STORAGE
    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void>
    {
        ProgressDialog dialog = new ProgressDialog(FilterEffectActivity.this);
        /**
         * Starts false and is set true only after the file is fully written; AsyncTask makes that
         * write visible to onPostExecute on the UI thread.
         */
        boolean saved;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            // The capture takes the layout "rel" with all its children, so it holds the
            // filtered image as it is displayed.
            rel.setDrawingCacheEnabled(true);
            // getDrawingCache can return null, for example for a view with no size; bitmap2 is
            // then null, compress throws in doInBackground, and the save reports failure. The copy
            // is taken before the next line because turning the cache off destroys the cached
            // bitmap.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            System.out.println("In doInBackground========>>>>>>>>");
            try
            {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                // Missing parent folders are created before the stream is opened.
                File file = new File(Fade_outActivity.saveimagePath);
                if (!new File(file.getParent()).exists())
                {
                    new File(file.getParent()).mkdirs();
                }
                // The try-with-resources closes the stream even when compress or flush throws, and
                // the outer catch still receives the error.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);
                    outputStream.flush();
                }
                saved = true;
            }
            catch (Throwable e)
            {
                // Any failure, including out-of-memory errors, is printed and leaves saved false,
                // so onPostExecute says so and opens no editor.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            dialog.dismiss();
            // On failure only a short toast appears and this screen stays, so save can be tapped
            // again.
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }

            // The bitmap goes through EditingActivity.setBitmap; only the position travels in the
            // intent.
            EditingActivity.setBitmap(bitmap2);
            Intent intent=new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);

        }
    }
}
