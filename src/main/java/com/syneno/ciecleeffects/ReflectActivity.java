/*
 * Displays one image decoded from a file path twice in a layout and, on save, captures that layout
 * as a bitmap, writes it to a new PNG file and opens EditingActivity with it. onCreate reads the
 * "position" and path extras, decodes bitmap1 into both image views, and wires the back and save
 * buttons. Each save tap runs saveFullImageStorage. It captures rel into bitmap2 on the UI thread,
 * writes the file in the background, then either shows a failure toast or passes bitmap2 and
 * position on. The saved flag is the only result the background step reports to the final step.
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

public class ReflectActivity extends AppCompatActivity {
    private Bitmap bitmap;
    private int position;
    RelativeLayout rel;
    private Bitmap bitmap1,bitmap2;
    ImageView image1,image2,save;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reflect);
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Defaults to 0 when the extra is absent; it is used only when forwarding to
        // EditingActivity after a save.
        position = getIntent().getIntExtra("position", 0);
        // The "byteArray" extra carries the file path of the image
        String path = getIntent().getExtras().getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>"+path);
        // BitmapFactory.decodeFile returns null when the path cannot be decoded, and the views
        // then show no image.
        bitmap1 = BitmapFactory.decodeFile(path);


        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        rel = findViewById(R.id.rel);
        image1.setImageBitmap(bitmap1);
        // Both views get the same bitmap instance.
        image2.setImageBitmap(bitmap1);

        save = (ImageView)findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask can run only once, so each tap creates a new task.
                new saveFullImageStorage().execute();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        /**
         * The constructor runs on the UI thread at the tap, so the dialog is built there.
         */
        public saveFullImageStorage() {
            dialog = new ProgressDialog(ReflectActivity.this);
        }
        /**
         * Stays false unless every write step finishes. AsyncTask makes values written in
         * doInBackground visible in onPostExecute.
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
            // The cache is copied before it is disabled, because disabling it releases the cached
            // bitmap. It is null when the layout cannot be drawn, for example when it has zero
            // size.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            System.out.println("In doInBackground========>>>>>>>>");
            try {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File file = new File(Fade_outActivity.saveimagePath);
                // If the folder cannot be created, opening the stream throws, and the catch turns
                // that into a failed save.
                if (!new File(file.getParent()).exists()) {
                    new File(file.getParent()).mkdirs();
                }
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value 100 is ignored. A null bitmap2 throws
                    // here, so a failed capture ends as a failed save.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>"+bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>"+outputStream);
                    outputStream.flush();
                }
                // Set only after try-with-resources has closed the stream without error.
                saved = true;

            } catch (Throwable e) {
                // Catching Throwable sends any failure, even OutOfMemoryError, to the toast path
                // instead of crashing.
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            dialog.dismiss();
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // EditingActivity gets the image through this static setter, and the intent carries
            // only the position.
            EditingActivity.setBitmap(bitmap2);
            Intent intent = new Intent(getApplicationContext(),EditingActivity.class);
            intent.putExtra("position",position);
            startActivity(intent);

        }
    }

    private void callActivity(Intent intent,int position) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] byteArray = bos.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>"+byteArray);
        intent.putExtra("byteArray", byteArray);
        intent.putExtra("position",position);
        startActivity(intent);
    }
}
