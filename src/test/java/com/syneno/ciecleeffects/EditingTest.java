/*
 * Drives EditingActivity under Robolectric through its text and emoji overlays, the background
 * picked by tile id, and the save that writes a capture and starts ShareActivity. Each test builds
 * a fresh activity through open, which first hands over the picture with a static setter. addText
 * reaches the TextEditorDialogFragment by its tag. The main looper is idled after clicks so that
 * posted fragment transactions complete before views are inspected. The save tests swap the
 * AsyncTask executor for a list, so the background work runs only when the test pulls it out, and
 * the screen can be laid out anew in between. Results are read back from the static fields
 * Fade_outActivity.saveimagePath and ShareActivity.bitmap.
 */
package com.syneno.ciecleeffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** EditingActivity as the effect screens open it: EditingActivity.setBitmap, then "position". */
@RunWith(RobolectricTestRunner.class)
public class EditingTest {

    /**
     * Builds a fully set-up EditingActivity showing a blank 40×20 bitmap, with position as the
     * tile id. The bitmap must be set before the activity is built, because it is passed through a
     * static setter rather than through the intent.
     */
    private static EditingActivity open(int position) {
        EditingActivity.setBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(EditingActivity.class, intent).setup().get();
    }

    /** Taps "add text", types the text, picks the colour at index color and taps Done. */
    private static void addText(EditingActivity editing, String text, int color) {
        // rel_one is the "add text" button. The idle lets the transaction that shows the dialog
        // commit; without it, findFragmentByTag would return null and getView would throw.
        editing.findViewById(R.id.rel_one).performClick();
        shadowOf(getMainLooper()).idle();
        // The edit text, colour row and Done button are looked up through the fragment's own view,
        // not through the activity.
        View dialog = editing.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG).getView();
        ((EditText) dialog.findViewById(R.id.add_text_edit_text)).setText(text);
        ((LinearLayout) dialog.findViewById(R.id.add_text_color_picker)).getChildAt(color).performClick();
        // The second idle lets the dialog's removal and the overlay update run, so callers can
        // assert that the fragment is gone.
        dialog.findViewById(R.id.add_text_done_tv).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theTextOverlayTakesTheTypedTextAndColourAndCanBeDragged() {
        EditingActivity editing = open(1);
        addText(editing, "Hello", 2);
        View overlay = editing.findViewById(R.id.relative);
        TextView text = editing.findViewById(R.id.text);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("Hello", text.getText().toString());
        // The expected colour is entry 2 of the text_colors array, the same index tapped in
        // addText. The test follows the array rather than a fixed colour value.
        assertEquals(editing.getResources().obtainTypedArray(R.array.text_colors).getColor(2, 0), text.getCurrentTextColor());
        // Done removes the dialog fragment as well as filling the overlay.
        assertEquals(null, editing.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG));

        // All events share one timestamp; the drag and pinch checks depend only on pointer
        // positions.
        long t = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Moving from (5,5) to (25,15) shifts x by 25 − 5 = 20, which the overlay must apply as
        // its translation.
        overlay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 25, 15, 0));
        assertEquals(20f, overlay.getTranslationX(), 0.01f);
        // The second pointer goes down with index 1 encoded in the action bits. With span 10 the
        // fingers sit at x = 10 and x = 20.
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10));
        // The span grows from 10 to 20, so the expected scale factor is 20 / 10 = 2 on both axes.
        overlay.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 20));
        assertEquals(2f, overlay.getScaleX(), 0.01f);
        assertEquals(2f, overlay.getScaleY(), 0.01f);

        // Closing hides the overlay as GONE, not just invisible.
        editing.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /** Two fingers on a horizontal line, span apart. */
    private static MotionEvent twoFingers(long t, int action, float span) {
        // Builds a two-pointer event with ids 0 and 1. Finger i sits at x = 10 + i·span and y =
        // 10, so span 20 gives x = 10 and x = 30.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + i * span;
            coords[i].y = 10;
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, then device id, edge flags, source and flags, all 0.
        return MotionEvent.obtain(t, t, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void anEmptyTextAddsNothing() {
        EditingActivity editing = open(1);
        addText(editing, "", 3);
        // Done with an empty string leaves the text overlay hidden, yet the dialog still closes.
        assertEquals(View.GONE, editing.findViewById(R.id.relative).getVisibility());
        assertEquals(null, editing.getSupportFragmentManager().findFragmentByTag(TextEditorDialogFragment.TAG));
    }

    @Test
    public void anEmojiTapFillsTheEmojiOverlay() {
        EditingActivity editing = open(1);
        // rel_two opens the emoji sheet; the idle commits it so that getFragments can find it.
        editing.findViewById(R.id.rel_two).performClick();
        shadowOf(getMainLooper()).idle();
        EmojiBSFragment sheet = null;
        // The sheet is found by type rather than by tag, by scanning every attached fragment; if
        // there were several, the last match would win.
        for (Fragment fragment : editing.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EmojiBSFragment) {
                sheet = (EmojiBSFragment) fragment;
            }
        }
        assertNotNull(sheet);
        ((GridView) sheet.getView()).performItemClick(null, 3, 3);
        // Item 3 of the grid must put entry 3 of the emojis array on the overlay. The idle lets
        // the sheet's dismissal run.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, editing.findViewById(R.id.emojirelative).getVisibility());
        assertEquals(editing.getResources().getStringArray(R.array.emojis)[3],
                ((TextView) editing.findViewById(R.id.emojitext)).getText().toString());
        // Picking an emoji also removes the sheet.
        assertFalse(sheet.isAdded());
        editing.findViewById(R.id.emojiclose).performClick();
        assertEquals(View.GONE, editing.findViewById(R.id.emojirelative).getVisibility());
    }

    @Test
    public void tilesFrom23OnGetTheBlackBackground() {
        // The threshold is checked on both sides: tile 23 gets a black main_layout, while tile 22
        // keeps the picture_area colour.
        View black = open(23).findViewById(R.id.main_layout);
        assertEquals(Color.BLACK, ((ColorDrawable) black.getBackground()).getColor());
        View kept = open(22).findViewById(R.id.main_layout);
        assertEquals(kept.getResources().getColor(R.color.picture_area), ((ColorDrawable) kept.getBackground()).getColor());
    }

    @Test
    public void saveWritesTheCaptureAtTheTapAndOpensShare() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // Async tasks are queued in this list instead of running, so each save's background work
        // runs only when the test removes and runs it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        EditingActivity editing = open(30);
        addText(editing, "Bars 1", 2);
        // Calls the emoji callback directly, without opening the sheet.
        editing.onEmojiClick(editing.getResources().getStringArray(R.array.emojis)[0]);
        ViewGroup rel = editing.findViewById(R.id.rel);
        // The size before the click is what the saved file must match, even after the re-layout
        // below.
        int width = rel.getWidth();
        int height = rel.getHeight();
        editing.findViewById(R.id.save).performClick();
        // the capture shows the picture and the two overlays with their text, and no close mark
        assertOnlyShown(rel, Arrays.asList(R.id.image, R.id.relative, R.id.text, R.id.emojirelative, R.id.emojitext));
        // the screen is laid out anew before the save task gets to run
        rel.layout(0, 0, width / 2, height / 2);
        // The queued save runs only now, after the re-layout. A capture taken here rather than at
        // the tap would come out at half the width and height.
        background.remove(0).run();
        // The checks below need ShareActivity to have been started once the task finishes.
        Screens.until(() -> shadowOf(editing).peekNextStartedActivity() != null);
        Intent share = shadowOf(editing).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(30, share.getIntExtra("position", 0));
        // The path of the written file is published through Fade_outActivity's static field, which
        // the effect screens also use.
        Bitmap saved = BitmapFactory.decodeFile(Fade_outActivity.saveimagePath);
        assertEquals(width, saved.getWidth());
        assertEquals(height, saved.getHeight());
        // ShareActivity's static bitmap holds the same full-size capture.
        assertEquals(width, ShareActivity.bitmap.getWidth());
        // back from sharing, the overlays can still be closed
        assertEquals(View.VISIBLE, editing.findViewById(R.id.close).getVisibility());
        assertEquals(View.VISIBLE, editing.findViewById(R.id.emojiclose).getVisibility());

        // a second save, a moment later, keeps the first picture
        String first = Fade_outActivity.saveimagePath;
        // One millisecond of looper time makes the second save fall at a different moment, so it
        // gets its own path instead of overwriting the first.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        editing.findViewById(R.id.save).performClick();
        background.remove(0).run();
        Screens.until(() -> shadowOf(editing).peekNextStartedActivity() != null);
        assertNotEquals(first, Fade_outActivity.saveimagePath);
        assertTrue(new File(first).exists());
        assertTrue(new File(Fade_outActivity.saveimagePath).exists());
    }

    @Test
    public void aSaveThatCannotBeWrittenIsShownAndOpensNoShare() throws Exception {
        // a file where the app's picture folder goes: storage that cannot take the picture
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoEffects").createNewFile());
        // Opens tile 1 and hands the screen to the shared failure checks in Screens.
        Screens.saveFails(open(1));
    }

    /**
     * Walks the view tree depth first and fails, naming the view, if any visible view's id is not
     * in ids. Hidden views and their children are skipped, so a GONE close mark inside a shown
     * overlay passes.
     */
    private static void assertOnlyShown(ViewGroup group, List<Integer> ids) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                assertTrue(child.toString(), ids.contains(child.getId()));
                if (child instanceof ViewGroup) {
                    assertOnlyShown((ViewGroup) child, ids);
                }
            }
        }
    }
}
