package com.syneno.ciecleeffects;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README): runs the app under Robolectric as a phone would, from the launcher
 * to the effects grid, and prints each screen it reaches and the grid's rows.
 * The picture is the file named by -Dpicture, or a small one made here when none is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName());
        // the splash's 1.5 s animation runs out
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();

        GetPhotoActivity photo = Robolectric.buildActivity(GetPhotoActivity.class, next).setup().get();
        System.out.println("screen: " + photo.getClass().getSimpleName());
        // the user taps Gallery and picks the picture
        photo.findViewById(R.id.rel_gallery).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivity();
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        next = shadowOf(photo).getNextStartedActivity();

        CatageryActivity grid = Robolectric.buildActivity(CatageryActivity.class, next).setup().get();
        System.out.println("screen: " + grid.getClass().getSimpleName() + " (picture " + CatageryActivity.path + ")");
        int tiles = 0;
        for (EffectModelClass row : grid.effectModelClassArrayList) {
            if (row.getType() == ItemAdapterAdapter.TYPE_HEADER) {
                System.out.println("  heading: " + row.getName());
            } else {
                tiles++;
                System.out.println("    tile " + row.getPosition() + ": " + row.getName());
            }
        }
        System.out.println(tiles + " tiles");
    }

    private static File picture() throws Exception {
        String given = System.getProperty("picture");
        if (given != null && !given.isEmpty()) {
            return new File(given);
        }
        File file = new File(Environment.getExternalStorageDirectory(), "start.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 140, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
