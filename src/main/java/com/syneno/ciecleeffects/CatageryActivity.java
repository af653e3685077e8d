/*
 * Shows a three-column grid of photo effects grouped under full-width category headers, and hands
 * each entry the image path this screen was opened with. onCreate first asks the ad manager to
 * prepare an ad, then reads the path from the launching intent and builds the entry list from
 * bundled asset images. It then gives that list to ItemAdapterAdapter and sets up a grid whose
 * span lookup asks the adapter for each position's view type. Chose_dialog offers gallery or
 * camera as an image source, and its results come back to this activity under GetPhotoActivity's
 * request codes.
 */
package com.syneno.ciecleeffects;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.util.ArrayList;

public class CatageryActivity extends AppCompatActivity {

    /**
     * Static, so any class can read it and each onCreate overwrites it with the newest intent
     * extra; it is null when the launching intent has no "pathImage" extra.
     */
    public static String path;
    ImageView home;
    /**
     * Headers and items sit in one flat list, in display order, so a position in the grid is the
     * same index here.
     */
    ArrayList<EffectModelClass> effectModelClassArrayList;
    RecyclerView rvConstraintTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catagery);
        // Runs before anything else on the screen and passes the application context to the
        // AdManager singleton rather than this activity.
        Preload();
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged to the adapter below.
        path = getIntent().getStringExtra("pathImage");
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns to whatever screen started this one, unlike the back key, which
                // onBackPressed turns into a fresh launch of GetPhotoActivity.
                finish();
            }
        });
        Log.e("path","path==>>>>>>>>>>>>>"+path);
        // The list is created before any asset is opened, so a failed open leaves a shorter but
        // non-null list; for example, if edge_3.jpeg were missing, only the first header and two
        // items would be shown.
        try {
            createData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The adapter must be assigned to the field here, before the layout manager is attached,
        // because the span lookup reads itemAdapterAdapter on every layout pass.
        itemAdapterAdapter = new ItemAdapterAdapter(this,effectModelClassArrayList,path);
        mRvTools =  findViewById(R.id.rvConstraintTools);
        //INITIALIZE GRIDLAYOUT AND SET -> SPANSIZELOOKUP
        //new grid layout -->> 3 column
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Headers take all 3 columns and items take 1, so a category starts on a new row. The
        // first category has 7 items at positions 1 to 7. They fill rows of 3, 3 and 1, and the
        // header at position 8 then takes a row of its own.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {

                //SPAN SIZE BASED ON VIEW TYPE (1 = category header, full row)
                switch (itemAdapterAdapter.getItemViewType(i)) {
                    case ItemAdapterAdapter.TYPE_HEADER:
                        return 3;
                    case ItemAdapterAdapter.TYPE_ITEM:
                        return 1;
                    // Any view type that is neither constant falls back to one cell, the same as
                    // an item.
                    default:
                        return 1;

                }


            }
        });
        // The layout manager is attached before the adapter, so the span lookup is in place when
        // the first rows are laid out.
        mRvTools.setLayoutManager(manager);
        mRvTools.setAdapter(itemAdapterAdapter);

    }

    /**
     * Declared after onCreate, but Java fields exist before any method runs, so the order here has
     * no effect.
     */
    private ItemAdapterAdapter itemAdapterAdapter;
    private RecyclerView mRvTools;

    /**
     * The println only writes a marker to standard output; the real work is the createAd call on
     * the shared AdManager instance.
     */
    public void Preload() {
        System.out.println("============>>>>>>>=====>>>>>>>>In Proload");
        AdManager.getInstance().createAd(getApplicationContext());
    }

    // Builds the list: view type 1 is a category header, view type 2 an item with its tool id
    private void createData() throws IOException {
        // A fresh list on every call, so calling createData again replaces the entries rather than
        // appending duplicates.
        effectModelClassArrayList = new ArrayList<>();
        // Header entries carry no drawable and id 0. Item ids run from 1 to 49 without restarting
        // per category, so 0 never names an item. The list holds 53 entries: 4 headers and 49
        // items.
        EffectModelClass tempEffectClass = new EffectModelClass(1, "Edit Edges - Fade, Crop & Overlay", null, 0);
        effectModelClassArrayList.add(tempEffectClass);
        // getAssets().open throws IOException if the asset is missing, which stops this method at
        // that entry. Drawable.createFromStream decodes the stream, and the null argument is only
        // the source name.
        tempEffectClass = new EffectModelClass(2, "Fade-out", Drawable.createFromStream(getAssets().open("edge_1.jpeg"), null), 1);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Focus", Drawable.createFromStream(getAssets().open("edge_2.jpeg"), null), 2);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Heart Shape", Drawable.createFromStream(getAssets().open("edge_3.jpeg"), null), 3);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Star Mask", Drawable.createFromStream(getAssets().open("edge_4.jpeg"), null), 4);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Stardust", Drawable.createFromStream(getAssets().open("edge_5.jpeg"), null), 5);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Vintette Editor", Drawable.createFromStream(getAssets().open("edge_6.jpeg"), null), 6);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Wirl Effect", Drawable.createFromStream(getAssets().open("edge_7.jpeg"), null), 7);
        effectModelClassArrayList.add(tempEffectClass);

        // The second header starts 18 items with ids 8 to 25, continuing from the last id of the
        // first category, which is 7.
        tempEffectClass = new EffectModelClass(1, "Recolor, Tone, add FX", null, 0);
        effectModelClassArrayList.add(tempEffectClass);
        // Item entries use view type 2, and the label, thumbnail and id are passed together so the
        // adapter can show and identify the chosen tool.
        tempEffectClass = new EffectModelClass(2, "GRAY", Drawable.createFromStream(getAssets().open("effect_1.jpeg"), null), 8);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "RELIEF", Drawable.createFromStream(getAssets().open("effect_2.jpeg"), null), 9);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "AVERAGE_BLUR", Drawable.createFromStream(getAssets().open("effect_3.jpeg"), null), 10);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "OIL", Drawable.createFromStream(getAssets().open("effect_4.jpeg"), null), 11);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "NEON", Drawable.createFromStream(getAssets().open("effect_5.jpeg"), null), 12);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "PIXELATE", Drawable.createFromStream(getAssets().open("effect_6.jpeg"), null), 13);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "TV", Drawable.createFromStream(getAssets().open("effect_7.jpeg"), null), 14);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "INVERT", Drawable.createFromStream(getAssets().open("effect_8.jpeg"), null), 15);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "BLOCK", Drawable.createFromStream(getAssets().open("effect_9.jpeg"), null), 16);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "OLD", Drawable.createFromStream(getAssets().open("effect_10.jpeg"), null), 17);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "SHARPEN", Drawable.createFromStream(getAssets().open("effect_11.jpeg"), null), 18);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "LIGHT", Drawable.createFromStream(getAssets().open("effect_12.jpeg"), null), 19);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "LOMO", Drawable.createFromStream(getAssets().open("effect_13.jpeg"), null), 20);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "GAUSSIAN_BLUR", Drawable.createFromStream(getAssets().open("effect_14.jpeg"), null), 21);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "SOFT_GLOW", Drawable.createFromStream(getAssets().open("effect_15.jpeg"), null), 22);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "SKETCH", Drawable.createFromStream(getAssets().open("effect_16.jpeg"), null), 23);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "MOTION_BLUR", Drawable.createFromStream(getAssets().open("effect_17.jpeg"), null), 24);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "GOTHAM", Drawable.createFromStream(getAssets().open("effect_18.jpeg"), null), 25);
        effectModelClassArrayList.add(tempEffectClass);


        // The third header starts 14 items with ids 26 to 39.
        tempEffectClass = new EffectModelClass(1, "Frames & Borders", null, 0);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Camouflage", Drawable.createFromStream(getAssets().open("f_1.jpeg"), null), 26);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Fabric", Drawable.createFromStream(getAssets().open("f_2.jpeg"), null), 27);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Flowers", Drawable.createFromStream(getAssets().open("f_3.jpeg"), null), 28);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Fruits", Drawable.createFromStream(getAssets().open("f_4.jpeg"), null), 29);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Grass", Drawable.createFromStream(getAssets().open("f_5.jpeg"), null), 30);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Heart", Drawable.createFromStream(getAssets().open("f_6.jpeg"), null), 31);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Mosaic", Drawable.createFromStream(getAssets().open("f_7.jpeg"), null), 32);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Movie reel", Drawable.createFromStream(getAssets().open("f_8.jpeg"), null), 33);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Orenament", Drawable.createFromStream(getAssets().open("f_9.jpeg"), null), 34);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Pastel", Drawable.createFromStream(getAssets().open("f_10.jpeg"), null), 35);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Pastel 2", Drawable.createFromStream(getAssets().open("f_11.jpeg"), null), 36);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Polaroid", Drawable.createFromStream(getAssets().open("f_12.jpeg"), null), 37);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Stone", Drawable.createFromStream(getAssets().open("f_13.jpeg"), null), 38);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Wood", Drawable.createFromStream(getAssets().open("f_14.jpeg"), null), 39);
        effectModelClassArrayList.add(tempEffectClass);


        // The fourth header starts 10 items with ids 40 to 49. Its thumbnails mix png and jpeg
        // assets, and createFromStream decodes either.
        tempEffectClass = new EffectModelClass(1, "Photomontages, Fun & Art", null, 0);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Flag Collage", Drawable.createFromStream(getAssets().open("flagecollection.png"), null), 40);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Infinity", Drawable.createFromStream(getAssets().open("infinity.png"), null), 41);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Kaleidoscope", Drawable.createFromStream(getAssets().open("kaleidoscope.png"), null), 42);
        effectModelClassArrayList.add(tempEffectClass);
        // The asset file name differs from the label, so the label shown comes from the string
        // argument, not from the file.
        tempEffectClass = new EffectModelClass(2, "Motivational Poster", Drawable.createFromStream(getAssets().open("headline.jpeg"), null), 43);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Photo Circle", Drawable.createFromStream(getAssets().open("photocircle.png"), null), 44);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Shifted Tiles", Drawable.createFromStream(getAssets().open("shiftedtiles.png"), null), 45);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Wall Painting", Drawable.createFromStream(getAssets().open("wallpainting.png"), null), 46);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Wanted Poster", Drawable.createFromStream(getAssets().open("wanted.png"), null), 47);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Water Reflaction", Drawable.createFromStream(getAssets().open("waterreflation.png"), null), 48);
        effectModelClassArrayList.add(tempEffectClass);
        tempEffectClass = new EffectModelClass(2, "Breaking News", Drawable.createFromStream(getAssets().open("breakingnews.jpeg"), null), 49);
        effectModelClassArrayList.add(tempEffectClass);

    }

    /**
     * Builds a full-screen dialog in the no-action-bar theme with two choices; each choice starts
     * another activity for a result and leaves the dialog open.
     */
    public void Chose_dialog() {
        Dialog dialog = new Dialog(CatageryActivity.this, R.style.AppTheme_NoActionBar);
        ColorDrawable cd = new ColorDrawable(0xFF000000);
        // Alpha 100 out of 255 makes the black background about 39% opaque (100 / 255 ≈ 0.39), so
        // the screen behind stays partly visible.
        cd.setAlpha(100);
        dialog.getWindow().setBackgroundDrawable(cd);
        dialog.setContentView(R.layout.choose_dialog);
        // Both views must exist in choose_dialog; findViewById runs after setContentView so it
        // searches that layout.
        RelativeLayout rel_gallery = (RelativeLayout) dialog.findViewById(R.id.rel_gallery);
        RelativeLayout rel_camera = (RelativeLayout) dialog.findViewById(R.id.rel_camera);
        rel_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The result comes back to this activity, tagged with
                // GetPhotoActivity.GALLERY_REQUEST so it can be told apart from a camera result.
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), GetPhotoActivity.GALLERY_REQUEST);
            }
        });
        rel_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output file extra is set, so the camera app is asked only for its default
                // result, which is returned to this activity under CAMERA_REQUEST.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(takePictureIntent, GetPhotoActivity.CAMERA_REQUEST);
            }
        });
        // The back key can dismiss the dialog, but a tap outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished; a new
        // GetPhotoActivity is started on top of it each time back is pressed.
        startActivity(new Intent(getApplicationContext(),GetPhotoActivity.class));
    }
    }
