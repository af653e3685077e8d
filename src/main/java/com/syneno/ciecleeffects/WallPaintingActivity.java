/*
 * Shows a picture decoded from a file path passed in the launching Intent, lets the user drag it
 * with a touch listener, and on save captures the whole composed layout as one bitmap. The capture
 * runs on the UI thread, and a background task writes it as PNG to the path held in
 * Fade_outActivity.saveimagePath. On success that bitmap goes to EditingActivity through a static
 * setter while only the position travels in the Intent; a failed write shows a toast and keeps the
 * user here.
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

public class WallPaintingActivity extends AppCompatActivity {

    private ImageView wall, back;
    private Bitmap bitmap, bitmap1, bitmap2;
    private int position;
    private ImageView image, save;
    RelativeLayout rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_painting);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // position is 0 when the extra is absent, and it is passed on unchanged to EditingActivity
        // after a save.
        position = getIntent().getIntExtra("position", 0);

        wall = (ImageView) findViewById(R.id.wall);
        image = (ImageView) findViewById(R.id.image);
        rel = (RelativeLayout) findViewById(R.id.rel);

        // Despite its key, the "byteArray" extra is read as a file path String; getExtras() must
        // be non-null, so the launching Intent has to carry extras or this line throws.
        String filename=getIntent().getExtras().getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>"+filename);
        // decodeFile returns null for a missing or undecodable file, which leaves the image view
        // blank instead of failing.
        bitmap1= BitmapFactory.decodeFile(filename);

        image.setImageBitmap(bitmap1);

        image.setOnTouchListener(new MultiTouchListener());

        save = (ImageView) findViewById(R.id.save);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask instance can run only once, so each tap builds a new one; its
                // non-cancelable dialog stays up until the write ends.
                new saveFullImageStorage().execute();
            }
        });

    }


    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog = new ProgressDialog(WallPaintingActivity.this);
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
            // If no drawing cache can be built, bitmap2 is null; compress then throws in
            // doInBackground and the catch leaves saved false.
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
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 does not change the output.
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
            // EditingActivity must pick the bitmap up from this static setter, since the Intent
            // below carries only position.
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
