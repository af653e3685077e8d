package com.syneno.ciecleeffects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Places the user's image over a flag picked from a horizontal list. Saving renders both layers
 * together as one PNG.
 */
public class FlagActivity extends AppCompatActivity
{
    /**
     * These views are static so that FlagAdapter can set FlagActivity.background directly. They
     * point to the views of the instance that last ran onCreate, until it is destroyed.
     */
    public static ImageView image, background, save;
    private int position;
    private Bitmap bitmap1, bitmap, bitmap2;
    private ImageView back;
    RecyclerView recyclerView;
    public FlagAdapter flagAdapter;
    RelativeLayout rel;
    /**
     * images and name are parallel arrays of 30 entries each. Index i in one must match index i in
     * the other. The adapter counts items from images, so name must never be shorter.
     */
    int[] images = {R.drawable.american, R.drawable.albania, R.drawable.algeria, R.drawable.argentina, R.drawable.austria, R.drawable.bangladesh, R.drawable.belgium,
            R.drawable.brazil, R.drawable.bulgaria, R.drawable.canada, R.drawable.china, R.drawable.colombia, R.drawable.costarica, R.drawable.croatia, R.drawable.czechrepublic,
            R.drawable.danmark, R.drawable.egypt, R.drawable.england, R.drawable.estonia, R.drawable.europe, R.drawable.finland, R.drawable.france, R.drawable.georgia,
            R.drawable.germany, R.drawable.ghana, R.drawable.greece, R.drawable.hungray, R.drawable.india, R.drawable.pakistan, R.drawable.spain};

    /**
     * Trailing spaces in some names are shown exactly as written.
     */
    String[] name = {"American", "Albania", "Algeria", "Argentina", "Austria", "Bangladesh", "Belgium", "Brazil", "Bulgaria ",
            "Canada", "China", "Colombia", "Costarica", "Croatia", "Czechrepublic", "Danmark", "Egypt ",
            "England", "Estonia", "Europe", "Finland", "France", "Georgia", "Germany", "Ghana", "Greece ",
            "Hungray", "India", "Pakistan", "Spain"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image = (ImageView) findViewById(R.id.image);
        background = (ImageView) findViewById(R.id.background);
        rel = (RelativeLayout) findViewById(R.id.rel);

        //-- POST THE FLAGS IN RECYCLER VIEW
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        flagAdapter = new FlagAdapter(this, images, name);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(flagAdapter);

        //--GET INTENT AND POSITION FROM PREVIOUS ACTIVITY
        position = getIntent().getIntExtra("position", 0); // GETTING INTENT DATA USING KEY AND VALUE
        // The "byteArray" extra holds a file path string. getExtras() must not be null. If
        // decoding fails, decodeFile returns null and the image view stays empty.
        String path = getIntent().getExtras().getString("byteArray"); //--FILE PATH OF THE IMAGE TO EDIT
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>" + path);
        bitmap1 = BitmapFactory.decodeFile(path);
        image.setImageBitmap(bitmap1);
        // Both layers are set to half opacity so the flag shows through the photo. The saved
        // capture keeps this blend.
        image.setAlpha(0.5f);
        background.setAlpha(0.5F);

        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new saveFullImageStorage().execute();
            }
        });
    }

    /**
     * Lets go of the static views when they are still this instance's, so that they do not keep
     * the destroyed screen alive.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (background == findViewById(R.id.background)) {
            image = background = save = null;
        }
    }

    //--PUT THE IMAGE AS BYTE ARRAY INTO THE INTENT AND START THE ACTIVITY ---------------------
    private void callActivity(Intent intent, int position) {
        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream1);
        byte byteArray[] = stream1.toByteArray(); //---CONVERT IMAGE INTO BYTE ARRAY
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>" + byteArray);
        intent.putExtra("byteArray", byteArray);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    //--SAVE IMAGE TO STORAGE
    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog = new ProgressDialog(FlagActivity.this);
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            rel.setDrawingCacheEnabled(true);
            // createBitmap copies the cache, so the result survives turning the drawing cache
            // off.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            System.out.println("In doInBackground========>>>>>>>>");
            try {
                // A new file for each save, named in Fade_outActivity.saveimagePath, so that no save
                // overwrites an earlier picture.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                // Missing parent folders are created before writing.
                File file = new File(Fade_outActivity.saveimagePath);
                if (!new File(file.getParent()).exists()) {
                    new File(file.getParent()).mkdirs();
                }
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);
                    outputStream.flush();
                }
                saved = true;
            } catch (Throwable e) {
                // A failure leaves saved false, so onPostExecute says so and opens no editor.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            dialog.dismiss();
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }

            // The bitmap goes through the static setter, and only "position" travels in the
            // intent.
            EditingActivity.setBitmap(bitmap2);
            Intent intent=new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

}
