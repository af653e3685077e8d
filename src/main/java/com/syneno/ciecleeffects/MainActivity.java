/*
 * Shows one picture, decoded from a file path passed in the launching intent, in many circular
 * image views, and lets the user save the whole composed screen. A tap on save runs an AsyncTask
 * in three steps. First it snapshots the layout rel_main into bitmap2 on the UI thread. Then it
 * writes that snapshot as a PNG to a new file in the background. Last it hands the same bitmap to
 * EditingActivity along with the incoming position. The activity and the task share the fields
 * bitmap2 and position, and bitmap2 is assigned only once a save has begun.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class MainActivity extends AppCompatActivity {
    private ImageView back;
    ImageView save;
    /**
     * bitmap is the decoded input shown in every circle. bitmap2 is the snapshot of rel_main taken
     * when a save starts, and it stays null until then or when no drawing cache is produced.
     */
    private Bitmap bitmap,bitmap2;
    RelativeLayout rel_main;
    /**
     * position is read from the intent and passed unchanged to EditingActivity and to
     * callActivity's target. Nothing here reads it otherwise.
     */
    private int position;

    CircleImageView profile_image,profile_image1,profile_image2,profile_image3,profile_image4,profile_image5,profile_image6,profile_image7,
            profile_image8,profile_image9,profile_image10,profile_image11,profile_image12,profile_image13,profile_image14,profile_image15,
            profile_image16,profile_image17,profile_image18,profile_image19,profile_image20,profile_image21,profile_image22,profile_image23,
            profile_image24,profile_image25,profile_image26,profile_image27,profile_image28,profile_image29,profile_image30,profile_image31,
            profile_image32,profile_image33,profile_image34,profile_image35,profile_image36,profile_image37,profile_image38,profile_image39,
            profile_image40,profile_image41,profile_image42,profile_image43,profile_image44,profile_image45,profile_image46,profile_image47,profile_image48,profile_image49;
    CircleImageView circleImageViews[][]=new CircleImageView[12][5];


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // rel_main is the view captured on save, so everything drawn inside it ends up in the
        // saved picture.
        rel_main = findViewById(R.id.rel_main);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing "position" extra gives 0.
        position= getIntent().getIntExtra("position",0);

        // Despite its key, the "byteArray" extra is read as a file path string. The launching
        // intent must carry extras, since getExtras() is dereferenced directly.
        String path = getIntent().getExtras().getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>"+path);
        // decodeFile returns null when the file is absent or not a decodable image. In that case
        // every circle below is given null and shows no picture.
        bitmap = BitmapFactory.decodeFile(path);


        profile_image=findViewById(R.id.profile_image);
        profile_image1=findViewById(R.id.profile_image1);
        profile_image2=findViewById(R.id.profile_image2);
        profile_image3=findViewById(R.id.profile_image3);
        profile_image4=findViewById(R.id.profile_image4);
        profile_image5=findViewById(R.id.profile_image5);
        profile_image6=findViewById(R.id.profile_image6);
        profile_image7=findViewById(R.id.profile_image7);
        profile_image8=findViewById(R.id.profile_image8);
        profile_image9=findViewById(R.id.profile_image9);
        profile_image10=findViewById(R.id.profile_image10);
        profile_image11=findViewById(R.id.profile_image11);
        profile_image12=findViewById(R.id.profile_image12);
        profile_image13=findViewById(R.id.profile_image13);
        profile_image14=findViewById(R.id.profile_image14);
        profile_image15=findViewById(R.id.profile_image15);
        profile_image16=findViewById(R.id.profile_image16);
        profile_image17=findViewById(R.id.profile_image17);
        profile_image18=findViewById(R.id.profile_image18);
        profile_image19=findViewById(R.id.profile_image19);
        profile_image20=findViewById(R.id.profile_image20);
        profile_image21=findViewById(R.id.profile_image21);
        profile_image22=findViewById(R.id.profile_image22);
        profile_image23=findViewById(R.id.profile_image23);
        profile_image24=findViewById(R.id.profile_image24);
        profile_image25=findViewById(R.id.profile_image25);
        profile_image26=findViewById(R.id.profile_image26);
        profile_image27=findViewById(R.id.profile_image27);
        profile_image28=findViewById(R.id.profile_image28);
        profile_image29=findViewById(R.id.profile_image29);
        profile_image30=findViewById(R.id.profile_image30);
        profile_image31=findViewById(R.id.profile_image31);
        profile_image32=findViewById(R.id.profile_image32);
        profile_image33=findViewById(R.id.profile_image33);
        profile_image34=findViewById(R.id.profile_image34);
        profile_image35=findViewById(R.id.profile_image35);
        profile_image36=findViewById(R.id.profile_image36);
        profile_image37=findViewById(R.id.profile_image37);
        profile_image38=findViewById(R.id.profile_image38);
        profile_image39=findViewById(R.id.profile_image39);
        profile_image40=findViewById(R.id.profile_image40);
        profile_image41=findViewById(R.id.profile_image41);
        profile_image42=findViewById(R.id.profile_image42);
        profile_image43=findViewById(R.id.profile_image43);
        profile_image44=findViewById(R.id.profile_image44);
        profile_image46=findViewById(R.id.profile_image46);
        profile_image47=findViewById(R.id.profile_image47);
        profile_image48=findViewById(R.id.profile_image48);
        profile_image49=findViewById(R.id.profile_image49);

        // The one decoded bitmap is handed to each circle, so all of them show the same image.
        profile_image.setImageBitmap(bitmap);
        profile_image1.setImageBitmap(bitmap);
        profile_image2.setImageBitmap(bitmap);
        profile_image3.setImageBitmap(bitmap);
        profile_image4.setImageBitmap(bitmap);
        profile_image5.setImageBitmap(bitmap);
        profile_image6.setImageBitmap(bitmap);
        profile_image7.setImageBitmap(bitmap);
        profile_image8.setImageBitmap(bitmap);
        profile_image9.setImageBitmap(bitmap);
        profile_image10.setImageBitmap(bitmap);
        profile_image11.setImageBitmap(bitmap);
        profile_image12.setImageBitmap(bitmap);
        profile_image13.setImageBitmap(bitmap);
        profile_image14.setImageBitmap(bitmap);
        profile_image15.setImageBitmap(bitmap);
        profile_image16.setImageBitmap(bitmap);
        profile_image17.setImageBitmap(bitmap);
        profile_image18.setImageBitmap(bitmap);
        profile_image19.setImageBitmap(bitmap);
        profile_image20.setImageBitmap(bitmap);
        profile_image21.setImageBitmap(bitmap);
        profile_image22.setImageBitmap(bitmap);
        profile_image23.setImageBitmap(bitmap);
        profile_image24.setImageBitmap(bitmap);
        profile_image25.setImageBitmap(bitmap);
        profile_image26.setImageBitmap(bitmap);
        profile_image27.setImageBitmap(bitmap);
        profile_image28.setImageBitmap(bitmap);
        profile_image29.setImageBitmap(bitmap);
        profile_image30.setImageBitmap(bitmap);
        profile_image31.setImageBitmap(bitmap);
        profile_image32.setImageBitmap(bitmap);
        profile_image33.setImageBitmap(bitmap);
        profile_image34.setImageBitmap(bitmap);
        profile_image35.setImageBitmap(bitmap);
        profile_image36.setImageBitmap(bitmap);
        profile_image37.setImageBitmap(bitmap);
        profile_image38.setImageBitmap(bitmap);
        profile_image39.setImageBitmap(bitmap);
        profile_image40.setImageBitmap(bitmap);
        profile_image41.setImageBitmap(bitmap);
        profile_image42.setImageBitmap(bitmap);
        profile_image43.setImageBitmap(bitmap);
        profile_image44.setImageBitmap(bitmap);
        profile_image46.setImageBitmap(bitmap);
        profile_image47.setImageBitmap(bitmap);
        profile_image48.setImageBitmap(bitmap);
        profile_image49.setImageBitmap(bitmap);


        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is created on every tap because an AsyncTask instance can be executed
                // only once.
                new  saveFullImageStorage().execute();
            }
        });
    }

    /**
     * Compresses bitmap2 to PNG bytes and starts the given intent with them under "byteArray",
     * together with position. Unlike the path string this activity reads, the extra here holds raw
     * bytes. bitmap2 must already have been captured by a save, otherwise compress throws a
     * NullPointerException.
     */
    private void callActivity(Intent intent, int position) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
       bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        // Concatenating an array prints its type and identity, not its contents.
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>"+byteArray);
        intent.putExtra("byteArray",byteArray);
        intent.putExtra("position", position);
        startActivity(intent);

    }
    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        /**
         * The dialog is created when the task is constructed in the click handler, tied to this
         * activity as its window.
         */
        ProgressDialog dialog = new ProgressDialog(MainActivity.this);
        /**
         * saved stays false unless the file was written without any exception. onPostExecute uses
         * it to choose between the failure toast and opening the editor.
         */
        boolean saved;

        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait..."); // Setting Message
            // Not cancelable, so the back key cannot dismiss it while the file is being written.
            dialog.setCancelable(false);
            dialog.show(); // Display Progress Dialog
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            rel_main.setDrawingCacheEnabled(true);
            // The copy must be taken before the cache is disabled on the next line, because
            // disabling it discards the cache bitmap. If the view yields no cache, bitmap2 becomes
            // null. The compress call in doInBackground then throws, the exception is caught, and
            // the user sees the failure toast.
            bitmap2 = rel_main.getDrawingCache() == null ? null : Bitmap.createBitmap(rel_main.getDrawingCache());
            rel_main.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This method runs on a worker thread and touches no views; it only reads bitmap2,
            // which was set before it started.
            System.out.println("In doInBackground========>>>>>>>>");


            try {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File f = new File(Fade_outActivity.saveimagePath);
                // The result of mkdirs is not checked. If the directory cannot be made, the
                // FileOutputStream constructor throws, the exception is caught below, and saved
                // stays false.
                if (!new File(f.getParent()).exists()) {
                    new File(f.getParent()).mkdirs();
                }
                // try-with-resources closes the stream even when compress or flush throws.
                try (FileOutputStream outputStream = new FileOutputStream(f)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);
                    outputStream.flush();
                }
                // Reached only after the stream has been written, flushed and closed.
                saved = true;

            } catch (Throwable e) {
                // Every Throwable, whether an I/O error or a NullPointerException from a null
                // bitmap2, is printed and swallowed. The user learns of the failure only through
                // saved.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // The dialog is dismissed before either branch, so neither outcome leaves it on
            // screen.
            dialog.dismiss();
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }

            // The snapshot is handed over through a static setter rather than an intent extra. The
            // file written in the background is not read back.
            EditingActivity.setBitmap(bitmap2);
            Intent mIntent = new Intent(getApplicationContext(), EditingActivity.class);
            // Forwards the position received at launch, or 0 if none was sent.
            mIntent.putExtra("position", position);
            startActivity(mIntent);
        }


    }
}
