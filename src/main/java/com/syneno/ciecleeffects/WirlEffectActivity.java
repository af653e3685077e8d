/*
 * Layers one picture, decoded from a file path in the launching Intent, six times at rising
 * opacity, and saves the combined layout when save is tapped. The save task captures the layout on
 * the UI thread, writes it as PNG in the background to the path it stores in
 * Fade_outActivity.saveimagePath, and on success passes the bitmap to EditingActivity through a
 * static setter, with the position as the only Intent extra. A thrown error during the write
 * leaves the user here with a toast.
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

public class WirlEffectActivity extends AppCompatActivity {

    private ImageView back;
    private Bitmap bitmap, bitmap1, bitmap2;
    ImageView image, ima1, ima2, ima3, ima4, ima5, save;
    private int position;
    private String tempFullPath;
    RelativeLayout rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wirl_effect);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image = (ImageView) findViewById(R.id.image);
        ima1 = (ImageView) findViewById(R.id.image1);
        ima2 = (ImageView) findViewById(R.id.image2);
        ima3 = (ImageView) findViewById(R.id.image3);
        ima4 = (ImageView) findViewById(R.id.image4);
        ima5 = (ImageView) findViewById(R.id.image5);
        rel = (RelativeLayout) findViewById(R.id.rel);

        // 0 when the extra is missing; forwarded unchanged to EditingActivity.
        position = getIntent().getIntExtra("position", 0);
        // The "byteArray" extra is read as a file path String; the launching Intent must carry
        // extras, or getExtras() returns null and this throws.
        String filename=getIntent().getExtras().getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>"+filename);
        // decodeFile gives null for a path it cannot decode, and all six views below then show
        // nothing.
        bitmap1= BitmapFactory.decodeFile(filename);


        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built per tap, since an AsyncTask can run only once.
                new saveFullImageStorage().execute();
            }
        });

        // All six views share the same bitmap object, so one decode serves every layer.
        image.setImageBitmap(bitmap1);
        ima1.setImageBitmap(bitmap1);
        ima2.setImageBitmap(bitmap1);
        ima3.setImageBitmap(bitmap1);
        ima4.setImageBitmap(bitmap1);
        ima5.setImageBitmap(bitmap1);

        // Opacity rises by 0.1 per view, from 0.3 on image to 0.8 on ima5; how the layers stack is
        // set by the layout, and the capture on save records their blend as drawn.
        image.setAlpha(0.3f);
        ima1.setAlpha(0.4f);
        ima2.setAlpha(0.5f);
        ima3.setAlpha(0.6f);
        ima4.setAlpha(0.7f);
        ima5.setAlpha(0.8f);

    }

    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog = new ProgressDialog(WirlEffectActivity.this);
        /**
         * Set true on the background thread only after the PNG is written and the stream closed;
         * onPostExecute checks it on the UI thread.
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
            // bitmap2 is copied from the cache before caching is turned off, so it does not
            // share the cache's pixels.
            rel.setDrawingCacheEnabled(true);
            // When no drawing cache is available, bitmap2 is null, so compress throws below and
            // saved stays false.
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
                // try-with-resources closes the stream even when compress throws.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 has no effect.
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
            // EditingActivity must take the bitmap from this static setter, since the Intent below
            // carries only position.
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
