/*
 * Shows a bitmap handed in through the static setBitmap, lets the user lay a colored text and an
 * emoji over it, and saves the composed layout as a PNG before passing it on to ShareActivity.
 * Text comes back from TextEditorDialogFragment and the emoji from EmojiBSFragment through
 * onEmojiClick; each one makes its overlay container visible and attaches a new MultiTouchListener
 * to it. Saving runs saveFullImageStorage, which captures the rel view on the UI thread, writes
 * the file on a background thread, and on success hands the same bitmap to ShareActivity with the
 * incoming position. The OnPhotoEditorListener callbacks only log.
 */
package com.syneno.ciecleeffects;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class EditingActivity extends AppCompatActivity implements OnPhotoEditorListener, EmojiBSFragment.EmojiListener {

    private static final String TAG = EditingActivity.class.getSimpleName();
    RelativeLayout main_layout;
    RelativeLayout rel_one, rel_two,rel_three,rel_four,emojirelative;
    ImageView image, close,emojiclose;
    public TextView text;
    /**
     * Static so the caller can set it before this activity exists; onCreate reads it once, so it
     * must be set before the activity starts, and it stays referenced after the activity ends.
     */
    private static Bitmap bitmap1;
    RelativeLayout relative, rel;
    RelativeLayout save;
    private ImageView back;
    /**
     * Capture of rel taken in onPreExecute, written to disk by doInBackground, handed to
     * ShareActivity, and also read by callActivity.
     */
    private Bitmap finalbitmap;
    TextView emojitext;
    private EmojiBSFragment mEmojiBSFragment;
    /**
     * Read from the launching intent, with 0 when the extra is absent; it picks the background and
     * is forwarded to ShareActivity.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        main_layout = findViewById(R.id.main_layout);
        image = findViewById(R.id.image);
        relative = findViewById(R.id.relative);
        close = findViewById(R.id.close);
        save = findViewById(R.id.save);
        rel = findViewById(R.id.rel);

        text = findViewById(R.id.text);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emojitext = findViewById(R.id.emojitext);

        emojirelative = findViewById(R.id.emojirelative);
        emojiclose = findViewById(R.id.emojiclose);
        mEmojiBSFragment = new EmojiBSFragment();
        mEmojiBSFragment.setEmojiListener(this);
        // Get intent data
        Intent i = getIntent();
        position =  i.getIntExtra("position", 0);
        // Positions of 23 and up get a black background and all others keep the layout's own; for
        // example, 30 passes both tests and 10 passes neither.
        if (position >=23){
            main_layout.setBackgroundResource(R.color.black);
        }
        if (position >=26&&position<= 39){
            main_layout.setBackgroundResource(R.color.black);
        }
        System.out.println ("positon==>>>>>>>>>>>+++++++?>>>>>>>>>>>>>>>"+position);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both close icons are hidden while the save task captures the layout, and shown
                // again when it ends.
                emojiclose.setVisibility(View.GONE);
                close.setVisibility(View.GONE);
                new saveFullImageStorage().execute();
            }
        });
        // Shows the bitmap set through setBitmap; no other image is loaded in this class.
        image.setImageBitmap(bitmap1);
        rel_one = findViewById(R.id.rel_one);
        rel_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextEditorDialogFragment.show(EditingActivity.this)
                        .setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
                            @Override
                            public void onDone(String inputText, int colorCode) {
                                // The text overlay becomes draggable and the image stops taking
                                // touches, so gestures move the text and not the picture.
                                relative.setVisibility(View.VISIBLE);
                                text.setText(inputText);
                                text.setTextColor(colorCode);

                                relative .setOnTouchListener(new MultiTouchListener());
                                image.setOnTouchListener(null);
                            }
                        });
            }
        });
        rel_two =(RelativeLayout)findViewById(R.id.rel_two);
        rel_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the emoji sheet; the pick arrives in onEmojiClick.
                mEmojiBSFragment.show(getSupportFragmentManager(), mEmojiBSFragment.getTag());
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the text overlay; clearComposingText only ends an IME composing span, so
                // the old text stays in the view until the next onDone replaces it.
                relative.setVisibility(View.GONE);
                text.clearComposingText();
            }
        });
        emojiclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the emoji overlay in the same way; its text stays until the next
                // onEmojiClick replaces it.
                emojirelative.setVisibility(View.GONE);
                emojitext.clearComposingText();
            }
        });

    }
    /**
     * Fade_outActivity calls this just before starting this activity, so the next onCreate picks
     * up the bitmap.
     */
    public static void setBitmap(Bitmap bitmap) {
        bitmap1 = bitmap;
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        // Reopens the text editor filled with the given text and color; the listener set here has
        // an empty onDone, so closing the dialog changes no view.
        TextEditorDialogFragment textEditorDialogFragment =
                TextEditorDialogFragment.show(this, text, colorCode);
        textEditorDialogFragment.setOnTextEditorListener(new TextEditorDialogFragment.TextEditor() {
            @Override
            public void onDone(String inputText, int colorCode) {

            }
        });
    }
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        // The four OnPhotoEditorListener callbacks only log their arguments under TAG.
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }
    @SuppressLint("Range")
    @Override
    public void onEmojiClick(String emojiUnicode) {
        // There is one emoji view, so each pick replaces the previous emoji and attaches a new
        // MultiTouchListener; emojiUnicode + "" turns a null argument into the text "null".
        emojirelative.setVisibility(View.VISIBLE);
        emojirelative.setOnTouchListener(new MultiTouchListener());
        emojitext.setText(emojiUnicode + "");
        image.setOnTouchListener(null);
        System.out.println ("emojiUnicode========>>>>>>>>>>>>"+emojiUnicode+"");
    }
    @SuppressLint("StaticFieldLeak")
    class saveFullImageStorage extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the task and tied to this activity; it cannot be cancelled, so the user
         * waits until onPostExecute dismisses it.
         */
        ProgressDialog dialog = new ProgressDialog(EditingActivity.this);
        /**
         * Set only after the PNG has been written and the stream closed; any Throwable before that
         * leaves it false.
         */
        boolean saved;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait...");
            dialog.setCancelable(false);
            dialog.show();
            // The capture is drawn here, on the UI thread, as the screen stands at the tap.
            // The cache bitmap is copied before the cache is disabled, because disabling it
            // can release that bitmap.
            rel.setDrawingCacheEnabled(true);
            // When the cache is null, finalbitmap is null, so compress in doInBackground throws,
            // the catch swallows it, and the user sees the failure toast.
            finalbitmap = rel.getDrawingCache() == null ? null : Bitmap.createBitmap(rel.getDrawingCache());
            rel.setDrawingCacheEnabled(false);

        }

        @Override
        protected Void doInBackground(Void... params) {
            System.out.println("In doInBackground========>>>>>>>>");
            try {
                // A new file for each save, in the shared static path that ShareActivity reads.
                Fade_outActivity.saveimagePath = Fade_outActivity.newSaveimagePath(getApplicationContext());
                File saveimg = new File(Fade_outActivity.saveimagePath);
                // mkdirs creates the app-name folder and any missing parents on the first save; if
                // it cannot, the FileOutputStream constructor throws and saved stays false.
                if (!new File(saveimg.getParent()).exists()) {
                    new File(saveimg.getParent()).mkdirs();
                }
                // try-with-resources closes the stream even when compress throws; the quality
                // value 100 has no effect for PNG, which is lossless.
                try (FileOutputStream outputStream = new FileOutputStream(saveimg)) {
                    finalbitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    System.out.println("bitmap===========>>>>>>>>>>>>>" + finalbitmap);
                    System.out.println("outputStream===========>>>>>>>>>>>>>" + outputStream);
                    outputStream.flush();
                }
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
            // The close icons come back on both outcomes, which is why this runs before the saved
            // check.
            emojiclose.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
            if (!saved) {
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            System.out.println("saveimagePath=========>>>>>>>>>>>>>>>>"+Fade_outActivity.saveimagePath);
            // ShareActivity gets the bitmap through its static setter and the position as an
            // extra; the file path reaches it through Fade_outActivity.saveimagePath.
            ShareActivity.setBitmap(finalbitmap);
            Intent k = new Intent(getApplicationContext(), ShareActivity.class);
            k.putExtra("position",position);
            startActivity(k);
        }
    }

    /**
     * Encodes finalbitmap as a PNG byte array, puts it under "byteArray" with "position", and
     * starts the intent's target; finalbitmap must not be null here.
     */
    private void callActivity(Intent i, int position) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        finalbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        System.out.println("byteArray==========>>>>>>>>>>>>>>>>>>>>>>>" + byteArray);
        i.putExtra("byteArray", byteArray);
        i.putExtra("position", position);
        startActivity(i);
    }
}
