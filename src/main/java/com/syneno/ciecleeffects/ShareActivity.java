/*
 * Shows the picture held in the static bitmap and offers tiles that send the last saved image
 * file, named by Fade_outActivity.saveimagePath, to one app through an ACTION_SEND intent.
 * onCreate first calls ShowAds, which shows an interstitial from the AdManager singleton only if
 * one is already loaded and then always asks for the next one. The image tiles all go through
 * shareImage, which wraps the saved file in a FileProvider content URI and restricts the intent to
 * one package chosen by a string key. The sixth tile shares fixed text instead of the image.
 * setBitmap must be called before this activity starts, or the preview is empty.
 */
package com.syneno.ciecleeffects;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;

public class ShareActivity extends AppCompatActivity {
    String facebook = "com.facebook.katana";
    String whatsapp = "com.whatsapp";
    String instagram = "com.instagram.android";
    String googleplus = "com.google.android.apps.plus";
    String twitter = "com.twitter.android";

    ImageView image;
    ImageView back;

    /**
     * Static, so it outlives any one instance and is filled by setBitmap from the launching
     * screen; if it is still null, setImageBitmap(null) just leaves the preview blank.
     */
    public static Bitmap bitmap;
    private int position;
    RelativeLayout rel_one;
    RelativeLayout rel_two;
    RelativeLayout rel_three;
    RelativeLayout rel_four;
    RelativeLayout rel_five;
    RelativeLayout rel_six;

    String more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        back= (ImageView)findViewById(R.id.back);
        image= (ImageView)findViewById(R.id.image);
        rel_one=(RelativeLayout)findViewById(R.id.rel_one);
        rel_two=(RelativeLayout)findViewById(R.id.rel_two);
        rel_three=(RelativeLayout)findViewById(R.id.rel_three);
        rel_four=(RelativeLayout)findViewById(R.id.rel_four);
        rel_five=(RelativeLayout)findViewById(R.id.rel_five);
        rel_six=(RelativeLayout)findViewById(R.id.rel_six);

        // Runs before the preview is filled, so a loaded interstitial appears on top of this
        // screen as it opens.
        ShowAds();

        // Falls back to 0 when the launching intent carries no "position" extra.
        position = getIntent().getIntExtra("position", 0);
        getIntent().getExtras();

        image.setImageBitmap(bitmap);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareActivity.this.finish();
            }
        });

        // Each of these five tiles passes a key that must match a case label in shareImage's
        // switch exactly; a key with no matching case reaches the default branch, and the chooser
        // then lists every app that accepts the image.
        rel_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("facebook");
            }
        });

        rel_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("whatsapp");

            }
        });

       rel_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("instagram");
            }
        });

        rel_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("googleplus");
            }
        });

        rel_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage("twitter");
            }
        });

        rel_six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the other tiles, this one sends no file, only a fixed subject and body,
                // so the chooser lists every app that accepts text/plain.
                Intent intent = new Intent(Intent.ACTION_SEND);

// Type of content to share
                intent.setType("text/plain");

// Subject of the message
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

// Body of the Message
                intent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");

                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });


    }

    /**
     * Stores the reference for the next instance to read in onCreate, so the caller must set it
     * before calling startActivity.
     */
    public static void setBitmap(Bitmap bitmap) {
        ShareActivity.bitmap = bitmap;
    }


    public void Preload() {
        System.out.println("============>>>>>>>=====>>>>>>>>In Proload");
        // Every call requests a fresh ad from the singleton, whether or not one was just shown.
        AdManager.getInstance().createAd(getApplicationContext());

    }

    /**
     * Shows an ad only when the singleton holds one and it has finished loading; a null or
     * still-loading ad is skipped silently, and Preload runs in every case.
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
        Preload();

    }

    /**
     * Goes on only when the package checked below has a launch intent, meaning it is installed;
     * the send itself targets packageName. insertImage copies the saved file into the media store
     * and returns its URI as a string; if the file is missing, a toast is shown but the intent is
     * still started without a stream.
     */
    public void share(String packageName){
        // Create the new Intent using the 'Send' action.
        PackageManager pm = getPackageManager();
        Intent instagram = pm.getLaunchIntentForPackage("com.instagram.android");
        if (instagram != null)
        {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage(packageName);
            try {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),Fade_outActivity.saveimagePath, "I am Happy", "Share happy !")));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Application is not install", Toast.LENGTH_SHORT).show();
            }
            share.setType("image/jpeg");
            startActivity(share);

        }
    }

    public void shareImage(String target) {
        Uri uri;
        // The authority is this app's package name plus ".fileprovider" and must match the
        // provider declared for the app; the file must be the one most recently written by a save
        // screen.
        uri = FileProvider.getUriForFile(ShareActivity.this, ShareActivity.this .getPackageName()+".fileprovider", new File(Fade_outActivity.saveimagePath));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the share start in its own task.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The text rides along with the image and carries a store link built from this app's
        // package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey please check this awesome application \nhttps://play.google.com/store/apps/details?id=" +getPackageName());
        // Declared as PNG because the save screens compress the capture as PNG.
        shareIntent.setType("image/png");
        // Each known key pins the intent to one package, so the chooser offers only that app; for
        // example "whatsapp" sets "com.whatsapp", while a key such as "email" matches no case and
        // falls to default with no package set.
        switch (target) {
            case "facebook": shareIntent.setPackage("com.facebook.katana");startActivity(Intent.createChooser(shareIntent, "Share with"));break;
            case "whatsapp": shareIntent.setPackage("com.whatsapp");startActivity(Intent.createChooser(shareIntent, "Share with"));break;
            case "messamger":shareIntent.setPackage("com.facebook.orca");startActivity(Intent.createChooser(shareIntent, "Share with"));break;
            case "instagram":shareIntent.setPackage("com.instagram.android");startActivity(Intent.createChooser(shareIntent, "Share with"));break;
            case "googleplus":shareIntent.setPackage("com.google.android.apps.plus");startActivity(Intent.createChooser(shareIntent, "Share with"));break;
            case "twitter":shareIntent.setPackage("com.twitter.android");startActivity(Intent.createChooser(shareIntent, "Share with"));break;
            default: startActivity(Intent.createChooser(shareIntent, "Share with"));
        }
    }

    /**
     * Returns the text after the last dot, or an empty string: "photo.png" gives "png", "a.b.jpg"
     * gives "jpg", "notes." gives "" because the dot is the last character, and ".hidden" gives ""
     * because the dot is at index 0.
     */
    public static String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        int i = fileName.lastIndexOf(".");
        if (i > 0 && i < fileName.length() - 1) {
            ext = fileName.substring(i + 1);
        }
        return ext;
    }
}
