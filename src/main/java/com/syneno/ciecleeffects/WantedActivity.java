/*
 * Loads a picture from a file path given in the launching Intent, shows it under a second view
 * drawn at half opacity, and saves the composed layout when the save button is tapped. Saving
 * captures the layout on the UI thread, writes it as PNG from a background task to a path stored
 * in Fade_outActivity.saveimagePath, then hands the bitmap to EditingActivity through a static
 * setter and starts it with the position. If any step of the write throws, a toast reports it and
 * no editor opens.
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

public class WantedActivity extends AppCompatActivity {
    private ImageView back;
    ImageView image, image_up, save;
    private Bitmap bitmap, bitmap1, bitmap2;
    private int position;
    RelativeLayout rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wanted);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to 0 when the caller sets no "position" extra; the value is only forwarded,
        // never read here.
        position = getIntent().getIntExtra("position", 0);

        // The "byteArray" key carries a file path String, not bytes; a launching Intent with no
        // extras makes getExtras() null and this call throws.
        String pictureName=getIntent().getExtras().getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>"+pictureName);

        // A path that cannot be decoded yields null, so image shows nothing.
        bitmap1= BitmapFactory.decodeFile(pictureName);

        image = (ImageView) findViewById(R.id.image);
        image_up = (ImageView) findViewById(R.id.image_up);
        rel = (RelativeLayout) findViewById(R.id.rel);

        image.setImageBitmap(bitmap1);

        // Alpha 0.5 on image_up lets what lies under it show through by half, and the layout
        // capture on save records that blend as seen on screen.
        image_up.setAlpha(0.5f);

        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a fresh task, because an AsyncTask may execute only once.
                new saveFullImageStorage().execute();
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog = new ProgressDialog(WantedActivity.this);
        /**
         * Written on the background thread only after the stream closes, then read in
         * onPostExecute on the UI thread.
         */
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // Capture the composed layout as a bitmap here, on the UI thread, as the screen stands
            // at the tap; doInBackground writes it to the save path.
            rel.setDrawingCacheEnabled(true);
            // Without a drawing cache, bitmap2 stays null, compress throws below, and saved stays
            // false.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            System.out.println("In doInBackground========>>>>>>>>");

            try {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File file = new File(Fade_outActivity.saveimagePath);
                File parentFile = new File(file.getParent());
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // try-with-resources closes the stream whether compress succeeds or throws.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);
                    outputStream.flush();
                }
                saved = true;
            }

            catch (Throwable e) {
                // A failure leaves saved false, so onPostExecute says so and opens no editor.
                e.printStackTrace();
            }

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
            // The bitmap crosses to EditingActivity through this static setter; only position goes
            // in the Intent.
            EditingActivity.setBitmap(bitmap2);
            Intent i = new Intent(getApplicationContext(),
                    EditingActivity.class);
            i.putExtra("position", position);
            startActivity(i);

        }
    }
    private void callActivity(Intent intent, int position) {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bs);
        byte[] byteArray = bs.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>"+byteArray);
        intent.putExtra("byteArray", byteArray);
        intent.putExtra("position", position);
        startActivity(intent);
    }

}
