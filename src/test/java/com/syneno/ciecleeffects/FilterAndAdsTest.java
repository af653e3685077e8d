/*
 * Checks two of FilterEffectActivity's filters on the test picture, and how the interstitial and
 * native ad slots behave when no ad has loaded. Native graphics mode makes bitmap pixel reads
 * return the values actually computed, which the filter checks rely on.
 */
package com.syneno.ciecleeffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.myutility.NativeAdCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** FilterEffectActivity's filters (tiles 8 to 25), and the ad slots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAndAdsTest {

    /**
     * Starts the filter screen at a tile id and returns the bitmap shown after 100 ms of looper
     * time, by which point the delayed filters have also run.
     */
    private static Bitmap filtered(int position) throws Exception {
        FilterEffectActivity screen = Screens.start(FilterEffectActivity.class, Screens.picture(), position);
        ImageView image = screen.findViewById(R.id.image);
        // OIL and INVERT are applied 100 ms after the screen opens
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void grayGivesEqualChannels() throws Exception {
        Bitmap gray = filtered(8);
        // Both samples are on row 10, at x = 5 and x = 35.
        int left = gray.getPixel(5, 10), right = gray.getPixel(35, 10);
        assertEquals(Color.red(left), Color.green(left));
        assertEquals(Color.green(left), Color.blue(left));
        assertEquals(Color.red(right), Color.blue(right));
        // The two samples must still differ, so the gray filter keeps differences in brightness.
        assertNotEquals(left, right);
    }

    @Test
    public void invertGivesTheComplementAfterItsDelay() throws Exception {
        Bitmap inverted = filtered(15);
        // Each expected channel is 255 minus the source channel, so 0xC8 becomes 0x37 and 0x32
        // becomes 0xCD.
        assertEquals(Color.rgb(255 - 0xC8, 255 - 0x32, 255 - 0x32), inverted.getPixel(5, 10));
        assertEquals(Color.rgb(255 - 0x32, 255 - 0x32, 255 - 0xC8), inverted.getPixel(35, 10));
    }

    @Test
    public void showAdsWithNoLoadedAdShowsNothingAndRequestsTheNext() throws Exception {
        HeartActivity heart = Screens.start(HeartActivity.class, Screens.picture(), 3);
        AdManager.getInstance().createAd(RuntimeEnvironment.getApplication());
        // After createAd the manager holds an ad that never loads in the test, and ShowAds must
        // replace it with a new instance.
        InterstitialAd before = AdManager.getInstance().getAd();
        heart.ShowAds();
        assertNotSame(before, AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());
    }

    @Test
    public void theNativeAdSlotStaysHiddenWithoutAnAd() {
        FrameLayout slot = new FrameLayout(RuntimeEnvironment.getApplication());
        // Building NativeAdCustom with no ad available must leave the slot GONE and add no child
        // view to it.
        new NativeAdCustom(RuntimeEnvironment.getApplication(), slot);
        assertEquals(android.view.View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }
}
