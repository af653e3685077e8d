/*
 * Shows a photo, decoded from the file path passed in the "byteArray" extra, inside one of seven
 * SvgImageView shape views over a chosen background, and saves a snapshot of the composed layout.
 * onCreate decodes the photo once into bitmap, and each of the eleven option handlers reuses it,
 * changing only which shape view shows it and which drawable the background uses. The save button
 * starts saveFullImageStorage. That task captures rel into bitmap2 on the UI thread, writes it as
 * a PNG on a worker thread, and on success hands bitmap2 to EditingActivity before starting it
 * with the same position extra.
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

import com.google.android.gms.ads.InterstitialAd;
import com.meg7.widget.SvgImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class HeartActivity extends AppCompatActivity {
    private ImageView image,back;
    ImageView save;
    private ImageView background;
    private int position;
    /**
     * The seven shape views. At most one is made visible by an option handler, but only heart
     * receives the photo in onCreate; each other view gets it the first time its option is tapped.
     */
    SvgImageView heart,star,flower,circle,star2,star3,shape5;
    ImageView i_1,i_2,i_3,i_4,i_5,i_6,i_7;
    /**
     * rel_one to rel_eleven are the tappable options; rel is the container whose drawing cache
     * becomes the saved picture.
     */
    RelativeLayout rel_one,rel_two,rel_three,rel_four,rel_five,rel_six,rel_seven,rel_eight,rel_nine,rel_ten,rel_eleven,rel;


    /**
     * bitmap is the decoded source photo; bitmap2 is the captured layout, written in onPreExecute
     * and read by doInBackground, onPostExecute and callActivity.
     */
    private Bitmap bitmap,bitmap2;
    /**
     * Path of the most recent save, set only inside doInBackground.
     */
    private String tempFullPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart);
        System.out.println("In HeartActivity=>>>>>>>>>>>>>");

        image= (ImageView) findViewById(R.id.image);
        background= (ImageView) findViewById(R.id.backgound);

        rel_one= (RelativeLayout) findViewById(R.id.rel_one);
        rel_two= (RelativeLayout) findViewById(R.id.rel_two);
        rel_three= (RelativeLayout) findViewById(R.id.rel_three);
        rel_four= (RelativeLayout) findViewById(R.id.rel_four);
        rel_five= (RelativeLayout) findViewById(R.id.rel_five);
        rel_six= (RelativeLayout) findViewById(R.id.rel_six);
        rel_seven= (RelativeLayout) findViewById(R.id.rel_seven);
        rel_eight= (RelativeLayout) findViewById(R.id.rel_eight);
        rel_nine= (RelativeLayout) findViewById(R.id.rel_nine);
        rel_ten= (RelativeLayout) findViewById(R.id.rel_ten);
        rel_eleven= (RelativeLayout) findViewById(R.id.rel_eleven);

        heart= (SvgImageView) findViewById(R.id.heart);
        star=(SvgImageView)findViewById(R.id.star);
        flower=(SvgImageView)findViewById(R.id.flower);
        circle=(SvgImageView)findViewById(R.id.circle);
        star2=(SvgImageView)findViewById(R.id.star2);
        star3=(SvgImageView)findViewById(R.id.star3);
        shape5=(SvgImageView)findViewById(R.id.shape_5);

        rel= (RelativeLayout) findViewById(R.id.rel);
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        i_1= (ImageView) findViewById(R.id.i_1);
        i_2= (ImageView) findViewById(R.id.i_2);
        i_3= (ImageView) findViewById(R.id.i_3);
        i_4= (ImageView) findViewById(R.id.i_4);
        i_5= (ImageView) findViewById(R.id.i_5);
        i_6= (ImageView) findViewById(R.id.i_6);
        i_7= (ImageView) findViewById(R.id.i_7);

        // Defaults to 0 when the extra is absent. This screen does not use it except to forward it
        // to EditingActivity.
        position = getIntent().getIntExtra("position", 0);
        Bundle b = this.getIntent().getExtras();
        String path = b.getString("byteArray");
        System.out.println("pATH==>>>>>>>>>>>>>>>>>>>>" + path);
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // the views then show no photo.
        bitmap = BitmapFactory.decodeFile(path);
        heart.setImageBitmap(bitmap);
        image.setImageBitmap(bitmap);
        // The touch listener is attached to image, which holds the plain photo, and not to the
        // shape views.
        image.setOnTouchListener(new MultiTouchListener());


        // Each option puts the photo into one shape view, shows it, hides the other six and sets
        // background drawable shape_31 to shape_41.
        rel_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                heart.setImageBitmap(bitmap);
                heart.setVisibility(View.VISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                shape5.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_31);

            }
        });
        rel_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star.setImageBitmap(bitmap);
                star.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                shape5.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_32);

            }
        });
        rel_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star2.setImageBitmap(bitmap);
                star2.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                shape5.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_33);

            }
        });
        rel_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                star3.setImageBitmap(bitmap);
                star3.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                shape5.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_34);

            }
        });
        rel_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flower.setImageBitmap(bitmap);
                flower.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                shape5.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_35);

            }
        });
        rel_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                circle.setImageBitmap(bitmap);
                circle.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                shape5.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_36);

            }
        });

        // Options seven to eleven all show shape5 and differ only in background. For example,
        // tapping rel_eight shows shape5 and sets shape_38, while rel_eleven sets shape_41 on the
        // same shape.
        rel_seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shape5.setImageBitmap(bitmap);
                shape5.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_37);

            }
        });
        rel_eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shape5.setImageBitmap(bitmap);
                shape5.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_38);

            }
        });
        rel_nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shape5.setImageBitmap(bitmap);
                shape5.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_39);

            }
        });

        rel_ten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shape5.setImageBitmap(bitmap);
                shape5.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_40);

            }
        });
        rel_eleven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shape5.setImageBitmap(bitmap);
                shape5.setVisibility(View.VISIBLE);
                heart.setVisibility(View.INVISIBLE);
                star.setVisibility(View.INVISIBLE);
                star2.setVisibility(View.INVISIBLE);
                star3.setVisibility(View.INVISIBLE);
                flower.setVisibility(View.INVISIBLE);
                circle.setVisibility(View.INVISIBLE);
                background.setBackgroundResource(R.drawable.shape_41);

            }
        });

        // Each tap creates a new task object, because an AsyncTask instance can be executed only
        // once.
        save= (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new saveFullImageStorage().execute();

            }
        });



    }

    /**
     * Compresses bitmap2 to PNG at quality 100 and sends the bytes and position as extras. bitmap2
     * must already hold a capture, which only onPreExecute sets.
     */
    private void callActivity(Intent intent, int position) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>" + byteArray);
        intent.putExtra("byteArray", byteArray);
        intent.putExtra("position", position);
        startActivity(intent);


    }


    /**
     * The save flow runs in three steps. onPreExecute shows a blocking dialog and captures the
     * screen. doInBackground writes the file. onPostExecute, which runs only after doInBackground
     * returns, closes the dialog and either shows a toast or opens the editor.
     */
    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog is built with the activity as context when the task object is constructed. It
         * cannot be cancelled, so it stays up until onPostExecute dismisses it.
         */
        ProgressDialog dialog = new ProgressDialog(HeartActivity.this);
        /**
         * Starts false and becomes true only once the PNG has been fully written and its stream
         * closed.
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
            // The cache is read while caching is enabled on the line before. If getDrawingCache
            // returns null, bitmap2 is null. compress then throws in doInBackground, saved stays
            // false, and the failure toast shows.
            bitmap2 = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... voids) {
            System.out.println("In doInBackground========>>>>>>>>");

            try {
                // A new file for each save, so that no save overwrites an earlier picture.
                tempFullPath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File outputFile = new File(tempFullPath);
                // mkdirs creates any missing parent folders. Its result is not checked; if the
                // folder still does not exist, the FileOutputStream constructor throws and the
                // catch below handles it.
                if (!new File(outputFile.getParent()).exists()) {

                    new File(outputFile.getParent()).mkdirs();
                }
                // try-with-resources closes the stream even when compress throws, so a failed save
                // leaves no open file handle.
                try (FileOutputStream out = new FileOutputStream(outputFile)) {
                    bitmap2.compress(Bitmap.CompressFormat.PNG, 100, out);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + bitmap2);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + out);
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
            // When the save fails, the method returns early, so the editor is never opened without
            // a written file.
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The picture reaches EditingActivity through this static setter, not an extra, so the
            // intent carries only position. The setter must run before startActivity for the
            // editor to find it.
            EditingActivity.setBitmap(bitmap2);
            Intent intent = new Intent(getApplicationContext(), EditingActivity.class);
            intent.putExtra("position", position);
            startActivity(intent);

        }
    }
    /**
     * Asks AdManager to build an interstitial, using the application context so the ad does not
     * hold this activity.
     */
    public void Preload() {
        System.out.println("============>>>>>>>=====>>>>>>>>In Proload");
        AdManager.getInstance().createAd(getApplicationContext());
    }

    /**
     * Shows the current interstitial only when one exists and has finished loading; otherwise
     * nothing is shown.
     */
    public void ShowAds() {
        InterstitialAd ad = AdManager.getInstance().getAd();
        if (ad != null) {
            System.out.println("============>>>>>>>=====>>>>>>>>not null");
            if (ad.isLoaded()) {
                System.out.println("============>>>>>>>=====>>>>>>>>is loaded & show");
                ad.show();
            }
        }
        // Runs whether or not an ad was shown, so the next ad is requested after every call.
        Preload();

    }


}
