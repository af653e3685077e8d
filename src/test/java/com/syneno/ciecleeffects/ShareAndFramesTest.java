/*
 * Checks two unrelated things against the app's classes. First, ShareActivity's share buttons each
 * start a chooser around an intent built from the saved picture's path. Second, the camera-frame
 * converters in YUVProcessor.YUV_PROCESSORS turn hand-built NV21 byte arrays into the expected
 * ARGB pixels. The share test sets static state before building the activity:
 * Fade_outActivity.saveimagePath, ShareActivity.setBitmap, and a cleared FileProvider root cache.
 */
package com.syneno.ciecleeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** ShareActivity's buttons, and the camera-frame converters (YUVProcessor). */
@RunWith(RobolectricTestRunner.class)
public class ShareAndFramesTest {

    @Test
    public void eachAppButtonSendsTheSavedFileToThatApp() throws Exception {
        // The expected content URI below ends in this same external-storage-relative path, so the
        // two strings must change together.
        File saved = new File(Environment.getExternalStorageDirectory(), "PhotoEffects/PhotoEffects_1.jpeg");
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        // Both statics are set before the activity is built, so they are already in place when
        // setup() runs its creation callbacks.
        Fade_outActivity.saveimagePath = saved.getPath();
        // Each Robolectric test gets its own external storage folder, so roots cached by an
        // earlier test would point at a folder that no longer applies.
        Screens.forgetFileProviderRoots();
        ShareActivity.setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        // The two arrays are paired by index: the i-th button is expected to address the i-th
        // package named by the activity's own fields.
        int[] buttons = {R.id.rel_one, R.id.rel_two, R.id.rel_three, R.id.rel_four, R.id.rel_five};
        String[] packages = {share.facebook, share.whatsapp, share.instagram, share.googleplus, share.twitter};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each pass of the
            // loop sees only the intent started by its own click.
            Intent chooser = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], target.getPackage());
            assertEquals(Uri.parse("content://com.syneno.ciecleeffects.fileprovider/external_files/PhotoEffects/PhotoEffects_1.jpeg"),
                    target.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // The sixth button shares text instead of the file, and it names no package, so the
        // chooser is not tied to one app.
        share.findViewById(R.id.rel_six).performClick();
        Intent text = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Here is the share content body", text.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(text.getPackage());
    }

    /** An NV21 frame: width*height luma bytes, then a (V, U) pair for each 2x2 block. */
    private static byte[] frame(int luma, int width, int height, int... chroma) {
        // Only the luma size is derived from the dimensions; the chroma bytes are appended as
        // given. For example, frame(128, 2, 2, 128, 128) is 4 + 2 = 6 bytes long.
        byte[] data = new byte[width * height + chroma.length];
        Arrays.fill(data, 0, width * height, (byte) luma);
        for (int i = 0; i < chroma.length; i++) {
            data[width * height + i] = (byte) chroma[i];
        }
        return data;
    }

    @Test
    public void everyProcessorTurnsAMidGreyFrameIntoGreyPixels() {
        // Y = 128, U = V = 128: 1192 * (128 - 16) >> 10 = 130 in every channel
        int[] grey = new int[4];
        // 0x82 is the 130 worked out above, with full alpha.
        Arrays.fill(grey, 0xFF828282);
        for (YUVProcessor processor : YUVProcessor.YUV_PROCESSORS) {
            int[] out = new int[4];
            processor.processYUV420SP(out, frame(128, 2, 2, 128, 128), 2, 2);
            // The class name is the assertion message, so a failure names the processor that
            // broke.
            assertArrayEquals(processor.getClass().getSimpleName(), grey, out);
        }
    }

    @Test
    public void grayReadsEachBlocksOwnV() {
        // two 2x2 blocks: V = 128 on the left, V = 228 on the right
        int[] out = new int[8];
        // The 4x2 frame holds two 2x2 blocks. In NV21 order, the chroma bytes 128, 128 belong to
        // the left block and 228, 128 to the right, so only the right block's V differs.
        YUVProcessor.YUV_PROCESSORS[1].processYUV420SP(out, frame(128, 4, 2, 128, 128, 228, 128), 4, 2);
        // out[0] is row 0, column 0 and out[5] is row 1, column 1, both in the left block. out[2]
        // and out[7] lie in the right block, one in each row, which shows both rows read the same
        // chroma pair.
        assertEquals(0xFF828282, out[0]);
        assertEquals(0xFF828282, out[5]);
        // 133504 + 1634 * 100 = 296904, clamped to 262143: white
        assertEquals(0xFFFFFFFF, out[2]);
        assertEquals(0xFFFFFFFF, out[7]);
    }
}
