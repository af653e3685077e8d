/*
 * Loads a picture from the file path passed in the "byteArray" extra and shows it with a
 * MultiTouchListener attached, over a backdrop picked by the "position" extra. Tapping save runs
 * saveFullImageStorage: it captures the whole rel layout as a bitmap on the UI thread, writes it
 * as a PNG to a newly named file in the background, and on success hands the bitmap to
 * EditingActivity through its static setBitmap before starting it. The new file's path is stored
 * in the shared static Fade_outActivity.saveimagePath, which the share screen later reads.
 */
package com.syneno.ciecleeffects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class StarActivity extends AppCompatActivity {
    private ImageView image;
    private ImageView save;
    private int position;
    /**
     * bitmap2 is the captured composite; onPreExecute sets it, and doInBackground and
     * onPostExecute read it.
     */
    private Bitmap bitmap,bitmap2,bitmap1;
    private ImageView backimage;
    private String tempFullPath;
    RelativeLayout rel;
    private ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star);
        back= (ImageView)findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            StarActivity.this.finish();
            }
        });
        image = (ImageView) findViewById(R.id.image);
        backimage = (ImageView) findViewById(R.id.backimage);
        rel=(RelativeLayout)findViewById(R.id.rel);
        position = getIntent().getIntExtra("position", 0);
        Bundle extras1 = getIntent().getExtras();
        // Here the "byteArray" extra holds a file path string, not bytes.
        tempFullPath = extras1.getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>"+tempFullPath);
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // image view empty.
        bitmap1 = BitmapFactory.decodeFile(tempFullPath);
        image.setImageBitmap(bitmap1);
        image.setOnTouchListener(new MultiTouchListener());

        // Only positions 4 and 5 set a backdrop; any other value keeps whatever the layout
        // defines.
        if (position == 4) {
            backimage.setBackgroundResource(R.drawable.stars_mask);
        } else if (position == 5) {
            backimage.setBackgroundResource(R.drawable.starsdust);
        }
        save=(ImageView)findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new saveFullImageStorage().execute();
            }
        });
    }
    /**
     * Sends bitmap2 as PNG bytes under "byteArray", unlike the path string this screen receives,
     * so a save capture must have set bitmap2 first.
     */
    private void callActivity(Intent intent, int position) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>in star mask" + byteArray);
        intent.putExtra("byteArray", byteArray);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {

        /**
         * Built with the activity context when the task is created, before execute runs.
         */
        ProgressDialog dialog = new ProgressDialog(StarActivity.this);
        /**
         * Starts false and becomes true only after the file has been written and closed without
         * any exception.
         */
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            rel.setDrawingCacheEnabled(true);
            // A copy is taken because disabling the cache on the next line releases the cached
            // bitmap; the result is null when the layout gives no drawing cache.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            System.out.println("In doInBackground========>>>>>>>>");
            try {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File newFile = new File(Fade_outActivity.saveimagePath);
                // Creates any missing parent directories.
                if (!new File(newFile.getParent()).exists())
                    new File(newFile.getParent()).mkdirs();


                // try-with-resources closes the stream even when compress fails; a null bitmap2
                // throws here, the outer catch takes it, and saved stays false.
                try (FileOutputStream outputStream = new FileOutputStream(newFile)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>in star  mask" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);
                    outputStream.flush();
                }
                saved = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Set before startActivity so the bitmap is already in place when the editing screen
            // opens.
            EditingActivity.setBitmap(bitmap2);

            Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position",position);
            startActivity(intent);


    }
    }
}
