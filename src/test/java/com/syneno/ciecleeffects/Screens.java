package com.syneno.ciecleeffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts screens as the app does and waits for their background work. */
final class Screens {
    static final int LEFT = 0xFFC83232;
    static final int RIGHT = 0xFF3232C8;

    private Screens() {
    }

    /** A 40x20 PNG in external storage: the left half LEFT, the right half RIGHT. */
    static File picture() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, x < 20 ? LEFT : RIGHT);
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * FileProvider keeps its roots in a static cache, but each test has its own external storage
     * folder: forget the roots of earlier tests.
     */
    static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Starts an effect screen as ItemAdapterAdapter does: the path as "byteArray", the tile id as "position". */
    static <T extends Activity> T start(Class<T> screen, File picture, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("byteArray", picture.getPath());
        intent.putExtra("position", position);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the screen's save control and returns the screen it then starts. */
    static Intent save(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.save).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps save where the picture cannot be written: the screen says so and opens nothing. */
    static void saveFails(Activity activity) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.save).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        until(() -> !wait.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Idles the main looper until the condition holds (work on real background threads posts back). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(5);
        }
    }
}
