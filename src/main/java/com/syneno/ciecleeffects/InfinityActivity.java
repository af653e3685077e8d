/*
 * Shows the photo, decoded from the file path passed in the "byteArray" extra, in five stacked
 * image views with opacity rising from 0.4 to 0.8, and saves a snapshot of the rel container. The
 * save button starts saveFullImageStorage. That task captures rel into bitmap2 on the UI thread,
 * writes it as a PNG on a worker thread, records the file path in the static
 * Fade_outActivity.saveimagePath, and on success hands bitmap2 to EditingActivity and starts it
 * with the position extra.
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

public class InfinityActivity extends AppCompatActivity {
    ImageView image,save,ima1,ima2,ima3,ima4,ima5;
    private ImageView back;
    RelativeLayout rel;

    private int position;

    /**
     * bitmap1 is the decoded photo shared by the five layers; bitmap2 is the captured layout,
     * written in onPreExecute and read by the save steps.
     */
    private Bitmap bitmap1,bitmap2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infinity);

        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        image= (ImageView) findViewById(R.id.image);
        ima1= (ImageView) findViewById(R.id.image1);
        ima2= (ImageView) findViewById(R.id.image2);
        ima3= (ImageView) findViewById(R.id.image3);
        ima4= (ImageView) findViewById(R.id.image4);
        ima5= (ImageView) findViewById(R.id.image5);
        rel= (RelativeLayout) findViewById(R.id.rel);

        // Defaults to 0 when absent, and is only forwarded to EditingActivity.
        position = getIntent().getIntExtra("position", 0);
        Bundle b = this.getIntent().getExtras();
        String path = b.getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>" + path);
        // BitmapFactory.decodeFile returns null for an unreadable file, which leaves all five
        // layers empty.
        bitmap1 = BitmapFactory.decodeFile(path);
        ima1.setImageBitmap(bitmap1);
        ima2.setImageBitmap(bitmap1);
        ima3.setImageBitmap(bitmap1);
        ima4.setImageBitmap(bitmap1);
        ima5.setImageBitmap(bitmap1);

        // Each layer is 0.1 more opaque than the one before, from 0.4 on ima1 to 0.8 on ima5, so
        // overlapping layers add up to a stronger image.
        ima1.setAlpha(0.4f);
        ima2.setAlpha(0.5f);
        ima3.setAlpha(0.6f);
        ima4.setAlpha(0.7f);
        ima5.setAlpha(0.8f);


        save= (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new saveFullImageStorage().execute();

            }
        });
    }

    /**
     * Sends bitmap2 as PNG bytes plus position to the given intent. It needs a capture already
     * taken by onPreExecute.
     */
    private void callActivity(Intent intent,int position) {
        ByteArrayOutputStream stream =new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>"+byteArray);
        intent.putExtra("byteArray",byteArray);
        intent.putExtra("position",position);
        startActivity(intent);


    }
    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void,Void> {

        ProgressDialog dialog = new ProgressDialog(InfinityActivity.this);
        boolean saved;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            rel.setDrawingCacheEnabled(true);
            // A null drawing cache leaves bitmap2 null. compress then throws in doInBackground,
            // saved stays false, and the failure toast is shown.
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
                File outputFile = new File(Fade_outActivity.saveimagePath);
                if (!new File(outputFile.getParent()).exists()) {

                    new File(outputFile.getParent()).mkdirs();
                }
                // The stream is closed even if compress throws, and saved below is set only after
                // a clean close.
                try (FileOutputStream out = new FileOutputStream(outputFile)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG,100,out);
                    System.out.println("bitmap===========>>>>>>>>>>>>>"+bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>"+out);
                    out.flush();
                }
                saved = true;



            } catch (Throwable e) {
                // Several error may come out with file handling or OOM
                e.printStackTrace();
            }
            return null;
        }



        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            // When the save fails, the method returns early, so the editor opens only after a
            // successful write.
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The setter must run before startActivity, because the intent carries only position
            // and not the picture.
            EditingActivity.setBitmap(bitmap2);
            Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);

        }
    }

}
