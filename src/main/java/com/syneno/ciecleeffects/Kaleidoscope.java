/*
 * Shows the picture decoded from the intent's file path in four image views. On save, it renders
 * the rel layout to a PNG and opens EditingActivity with it. The nested save task runs in three
 * steps that share bitmap2 and the saved flag. onPreExecute captures the layout on the UI thread,
 * doInBackground writes the PNG, and onPostExecute reports failure with a toast or opens the
 * editor with the same position.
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

import java.io.File;
import java.io.FileOutputStream;

/**
 * Kaleidoscope: four copies of the picture, mirrored about the centre by the layout.
 * Save renders rel to a PNG at Fade_outActivity.saveimagePath and opens EditingActivity with it.
 */
public class Kaleidoscope extends AppCompatActivity {
    ImageView image1, image2, image3, image4, save;
    RelativeLayout rel;
    private ImageView back;
    /**
     * bitmap1 is the picture read from disk, and bitmap2 is the rendered capture that gets saved
     * and handed on.
     */
    private Bitmap bitmap1, bitmap2;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaleidoscope);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The position is handed on as-is to EditingActivity, or 0 if the intent lacks it.
        position = getIntent().getIntExtra("position", 0);
        // The "byteArray" extra holds the picture's file path.
        String path = getIntent().getExtras().getString("byteArray");
        // decodeFile returns null for an unreadable or missing file, leaving all four views empty.
        bitmap1 = BitmapFactory.decodeFile(path);

        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        // All four views share the one decoded bitmap object, so it is decoded only once.
        image1.setImageBitmap(bitmap1);
        image2.setImageBitmap(bitmap1);
        image3.setImageBitmap(bitmap1);
        image4.setImageBitmap(bitmap1);
        rel = (RelativeLayout) findViewById(R.id.rel);

        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new saveFullImageStorage().execute();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog cannot be cancelled, which blocks another save tap until onPostExecute
         * dismisses it.
         */
        ProgressDialog dialog = new ProgressDialog(Kaleidoscope.this);
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            rel.setDrawingCacheEnabled(true);
            // The copy is needed because turning the cache off on the next line releases it. A
            // null cache leaves bitmap2 null, so compress throws, the catch takes it, and the
            // failure toast appears.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Every save asks for a new path, stores it in the shared static field, and writes
                // the PNG to it.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File file = new File(Fade_outActivity.saveimagePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // The stream is closed by try-with-resources even if compress or flush throws.
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                }
                // This is set only once the whole file is written; an earlier throwable keeps
                // saved false.
                saved = true;
            } catch (Throwable e) {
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
            // The capture is given to EditingActivity through a static setter; only the position
            // goes in the intent.
            EditingActivity.setBitmap(bitmap2);
            Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }
}
