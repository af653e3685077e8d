package com.syneno.ciecleeffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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

import java.io.File;
import java.time.Duration;

/** FilterEffectActivity's filters (tiles 8 to 25), and the ad slots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterAndAdsTest {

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
        int left = gray.getPixel(5, 10), right = gray.getPixel(35, 10);
        assertEquals(Color.red(left), Color.green(left));
        assertEquals(Color.green(left), Color.blue(left));
        assertEquals(Color.red(right), Color.blue(right));
        assertNotEquals(left, right);
    }

    @Test
    public void invertGivesTheComplementAfterItsDelay() throws Exception {
        Bitmap inverted = filtered(15);
        assertEquals(Color.rgb(255 - 0xC8, 255 - 0x32, 255 - 0x32), inverted.getPixel(5, 10));
        assertEquals(Color.rgb(255 - 0x32, 255 - 0x32, 255 - 0xC8), inverted.getPixel(35, 10));
    }

    @Test
    public void blursMixTheTwoHalvesOnlyAtTheirBorder() throws Exception {
        for (int position : new int[]{10, 21, 24}) {
            Bitmap blurred = filtered(position);
            assertEquals(Screens.LEFT, blurred.getPixel(5, 10));
            assertEquals(Screens.RIGHT, blurred.getPixel(35, 10));
            int border = blurred.getPixel(20, 10);
            assertTrue(Color.red(border) < 0xC8 && Color.red(border) > 0x32);
        }
    }

    @Test
    public void oilKeepsFlatAreasAndNeonIsBlackThere() throws Exception {
        assertEquals(Screens.LEFT, filtered(11).getPixel(5, 10));
        Bitmap neon = filtered(12);
        assertEquals(Color.BLACK, neon.getPixel(5, 10));
        assertNotEquals(Color.BLACK, neon.getPixel(20, 10));
    }

    @Test
    public void sketchDrawsTheBorderOnWhite() throws Exception {
        Bitmap sketch = filtered(23);
        assertEquals(Color.WHITE, sketch.getPixel(5, 10));
        assertTrue(Color.red(sketch.getPixel(19, 10)) < 255);
    }

    @Test
    public void anUnreadablePictureLeavesTheScreenEmpty() {
        FilterEffectActivity screen = Screens.start(FilterEffectActivity.class, new File("/no/such/picture.png"), 8);
        assertNull(((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image)).getDrawable()).getBitmap());
    }

    @Test
    public void showAdsWithNoLoadedAdShowsNothingAndRequestsTheNext() throws Exception {
        HeartActivity heart = Screens.start(HeartActivity.class, Screens.picture(), 3);
        AdManager.getInstance().createAd(RuntimeEnvironment.getApplication());
        InterstitialAd before = AdManager.getInstance().getAd();
        heart.ShowAds();
        assertNotSame(before, AdManager.getInstance().getAd());
        assertFalse(AdManager.getInstance().getAd().isLoaded());
        assertNull(shadowOf(heart).getNextStartedActivity());
    }

    @Test
    public void theNativeAdSlotStaysHiddenWithoutAnAd() {
        FrameLayout slot = new FrameLayout(RuntimeEnvironment.getApplication());
        new NativeAdCustom(RuntimeEnvironment.getApplication(), slot);
        assertEquals(android.view.View.GONE, slot.getVisibility());
        assertEquals(0, slot.getChildCount());
    }
}
