/*
 * Opens an image from a file path passed in the intent and shows it half transparent over a
 * half-transparent background whose drawable four buttons switch. It then saves the composed rel
 * view as a PNG. Saving takes the same three steps as EditingActivity's task: capture on the UI
 * thread, write on a background thread to a new path kept in the static saveimagePath, then on
 * success hand the captured bitmap to EditingActivity.setBitmap and start that activity.
 * newSaveimagePath also builds the save path for EditingActivity.
 */
package com.syneno.ciecleeffects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class Fade_outActivity extends AppCompatActivity{

    ImageView i_1, i_2, i_3, i_4;
    private ImageView save,background,image,back;
    /**
     * bitmap holds the decoded input and bitmap2 the capture from the latest save.
     */
    private Bitmap bitmap,bitmap1,bitmap2;
    /**
     * Shared by both save tasks and set at the start of each save attempt, before the write, so
     * after a failed save it can name a file that does not exist.
     */
    public static String saveimagePath;
    RelativeLayout rel;
    /**
     * Forwarded to EditingActivity on save; this class never assigns it, so EditingActivity
     * receives 0 and keeps its layout background.
     */
    private int position;

    /**
     * A new file for each save, named by the time to the millisecond, so that no save overwrites
     * an earlier picture. The bytes are PNG.
     */
    static String newSaveimagePath(Context context) {
        // The path is the external storage root, a folder named by app_name, then app_name, an
        // underscore, the millisecond time and ".png"; for example, at time 5000 the name ends in
        // "_5000.png", and two saves in the same millisecond would get the same name.
        return Environment.getExternalStorageDirectory().toString() + "/" + context.getResources().getString(R.string.app_name) + "/" + context.getResources().getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".png";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fade_out);
        rel = (RelativeLayout) findViewById(R.id.rel);
        image = (ImageView) findViewById(R.id.image);
        background = (ImageView) findViewById(R.id.background);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        i_1 = (ImageView) findViewById(R.id.i_1);
        i_2 = (ImageView) findViewById(R.id.i_2);
        i_3 = (ImageView) findViewById(R.id.i_3);
        i_4 = (ImageView) findViewById(R.id.i_4);
        // The "byteArray" extra is read as a String holding a file path; getExtras() returns null
        // when the intent has no extras, so the caller must supply one.
        String path = getIntent().getExtras().getString("byteArray");
        System.out.println ("pATH==>>>>>>>>>>>>>>>>>>>>"+path);
        // decodeFile returns null when the file is missing or cannot be decoded, and the image
        // view is then left empty.
        bitmap = BitmapFactory.decodeFile(path);
        System.out.println ("bitmap==>>>>>>>>>>>>>>>>>>>>"+bitmap);
        image.setImageBitmap(bitmap);
        // Both layers sit at half alpha so the picture and the chosen panel blend, and the capture
        // taken at save time includes this blend.
        image.setAlpha(0.5f);
        background.setAlpha(0.5f);
        i_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button sets the background view's background, not its image, so a new panel
                // replaces the previous one.
                background.setBackgroundResource(R.drawable.left_panel);
            }
        });
        i_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                background.setBackgroundResource(R.drawable.right_panel);
            }
        });
        i_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                background.setBackgroundResource(R.drawable.bottomlef_tpanel);
            }
        });
        i_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                background.setBackgroundResource(R.drawable.bottom_panel);
            }
        });
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No controls are hidden before the capture, so everything inside rel at the
                // moment of the tap is saved.
                new saveFullImageStorage().execute();
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog = new ProgressDialog(Fade_outActivity.this);
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            rel.setDrawingCacheEnabled(true);
            // When the cache is null, bitmap2 is null, so compress in doInBackground throws and
            // the save ends in the failure toast.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                System.out.println("In doInBackground========>>>>>>>>");
                saveimagePath = newSaveimagePath(getApplicationContext());
                File saveimg = new File(saveimagePath);
                // Creates the app-name folder on the first save; if that fails, the
                // FileOutputStream constructor throws and saved stays false.
                if (!new File(saveimg.getParent()).exists()) {
                    new File(saveimg.getParent()).mkdirs();
                }
                try (FileOutputStream outputStream = new FileOutputStream(saveimg)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);
                    outputStream.flush();
                }
                // Reached only once the file has been written and its stream closed.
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
            // EditingActivity reads the bitmap in its onCreate, so it has to be set before the
            // activity starts.
            EditingActivity.setBitmap(bitmap2);
            Intent k = new Intent(getApplicationContext(), EditingActivity.class);
            k.putExtra("position", position);
            startActivity(k);
        }
    }

    /**
     * Encodes bitmap2 as a PNG byte array and sends it with position under "byteArray" and
     * "position"; bitmap2 stays null until a save has captured rel.
     */
    private void callActivity(Intent i, int position) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>" + byteArray);
        i.putExtra("byteArray", byteArray);
        i.putExtra("position", position);
        startActivity(i);
    }
}
