/*
 * Starts each effect screen with a shared test picture and a tile id. The tests check where the
 * picture is placed, what each option changes, and that each save leads into EditingActivity.
 * SCREENS and IDS are parallel arrays, and start(i) pairs entry i of each. assertOpensEditing
 * saves through Screens.save, then builds EditingActivity from the resulting intent to read back
 * the capture it shows. setUp makes a fresh picture file and clears
 * Fade_outActivity.saveimagePath, the static path the save checks read, so a test sees only its
 * own saves.
 */
package com.syneno.ciecleeffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The effect screens, each started as ItemAdapterAdapter starts it. */
@RunWith(RobolectricTestRunner.class)
public class EffectScreensTest {
    /** Every effect screen, with the id of one of its tiles in IDS. */
    private static final Class<?>[] SCREENS = {Fade_outActivity.class, FocusActivity.class, HeartActivity.class,
            StarActivity.class, VintageActivity.class, WirlEffectActivity.class, FilterEffectActivity.class,
            FrameActivity.class, FlagActivity.class, InfinityActivity.class, Kaleidoscope.class, HeadLineActivity.class,
            MainActivity.class, MultypleActivity.class, WallPaintingActivity.class, WantedActivity.class,
            ReflectActivity.class, BreakingActivity.class};
    /**
     * Parallel to SCREENS, index for index: Fade_outActivity goes with 1 and BreakingActivity with
     * 49. Both arrays hold 18 entries, and any change must keep them in the same order.
     */
    private static final int[] IDS = {1, 2, 3, 4, 6, 7, 8, 26, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49};
    /**
     * A fresh file for each test; assertPicture expects it to be shown at 40×20.
     */
    private File picture;

    @Before
    public void setUp() throws Exception {
        picture = Screens.picture();
        // no screen has saved yet in this session
        Fade_outActivity.saveimagePath = null;
    }

    @Test
    public void fadeOutPicksThePanelAndSavesTheCapture() throws Exception {
        Fade_outActivity screen = Screens.start(Fade_outActivity.class, picture, 1);
        ImageView image = screen.findViewById(R.id.image);
        ImageView background = screen.findViewById(R.id.background);
        assertPicture(image);
        // The picture sits at half opacity over the panel background.
        assertEquals(0.5f, image.getAlpha(), 0);
        int[] options = {R.id.i_1, R.id.i_2, R.id.i_3, R.id.i_4};
        int[] panels = {R.drawable.left_panel, R.drawable.right_panel, R.drawable.bottomlef_tpanel, R.drawable.bottom_panel};
        // Each option, i_1 to i_4, must set the matching panel as the background. The check
        // compares the resource id the drawable was inflated from.
        for (int i = 0; i < 4; i++) {
            screen.findViewById(options[i]).performClick();
            assertEquals(panels[i], resourceOf(background.getBackground()));
        }
        // Fade_outActivity passes 0 as the position, not its tile id 1.
        assertOpensEditing(screen, 0);
        String first = Fade_outActivity.saveimagePath;
        // a second save, a moment later, keeps the first picture
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpensEditing(screen, 0);
        assertNotEquals(first, Fade_outActivity.saveimagePath);
        assertTrue(new File(first).exists());
        assertTrue(new File(Fade_outActivity.saveimagePath).exists());
    }

    @Test
    public void focusThumbnailsSwapTheBackdrop() throws Exception {
        FocusActivity screen = Screens.start(FocusActivity.class, picture, 2);
        ImageView backimage = screen.findViewById(R.id.backimage);
        assertPicture(screen.findViewById(R.id.image));
        assertEquals(R.drawable.focus, resourceOf(backimage.getBackground()));
        screen.findViewById(R.id.i_12).performClick();
        assertEquals(R.drawable.focus_light, resourceOf(backimage.getBackground()));
        // Unlike Fade_outActivity, FocusActivity passes its own tile id on.
        assertOpensEditing(screen, 2);
    }

    @Test
    public void heartOptionPutsThePictureInItsShapeAndHidesTheOthers() throws Exception {
        HeartActivity screen = Screens.start(HeartActivity.class, picture, 3);
        assertPicture(screen.findViewById(R.id.heart));
        // rel_two moves the picture into the star shape. The other shapes go INVISIBLE rather than
        // GONE, so they keep their place in the layout.
        screen.findViewById(R.id.rel_two).performClick();
        assertPicture(screen.findViewById(R.id.star));
        for (int id : new int[]{R.id.heart, R.id.flower, R.id.circle, R.id.star2, R.id.star3, R.id.shape_5}) {
            assertEquals(View.INVISIBLE, screen.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.star).getVisibility());
        assertEquals(R.drawable.shape_32, resourceOf(screen.findViewById(R.id.backgound).getBackground()));
        // back to the heart, which the star option hid
        screen.findViewById(R.id.rel_one).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.heart).getVisibility());
        // rel_eleven fills shape_5 and sets the shape_41 backdrop.
        screen.findViewById(R.id.rel_eleven).performClick();
        assertPicture(screen.findViewById(R.id.shape_5));
        assertEquals(R.drawable.shape_41, resourceOf(screen.findViewById(R.id.backgound).getBackground()));
    }

    @Test
    public void starTilesPickTheirBackdrops() throws Exception {
        // Tiles 4 and 5 open the same class and differ only in the backdrop the id picks.
        StarActivity mask = Screens.start(StarActivity.class, picture, 4);
        assertPicture(mask.findViewById(R.id.image));
        assertEquals(R.drawable.stars_mask, resourceOf(mask.findViewById(R.id.backimage).getBackground()));
        StarActivity dust = Screens.start(StarActivity.class, picture, 5);
        assertEquals(R.drawable.starsdust, resourceOf(dust.findViewById(R.id.backimage).getBackground()));
        assertOpensEditing(dust, 5);
    }

    @Test
    public void vintageWirlAndInfinityShowThePictureInEveryLayer() throws Exception {
        assertPicture(Screens.start(VintageActivity.class, picture, 6).findViewById(R.id.image));
        int[] layers = {R.id.image, R.id.image1, R.id.image2, R.id.image3, R.id.image4, R.id.image5};
        Activity wirl = Screens.start(WirlEffectActivity.class, picture, 7);
        Activity infinity = Screens.start(InfinityActivity.class, picture, 41);
        // Layer i must have alpha 0.3 + 0.1·i, so image gets 0.3 and image5 gets 0.3 + 0.5 = 0.8.
        // InfinityActivity's first layer is skipped; only image1 to image5 are checked there.
        for (int i = 0; i < layers.length; i++) {
            assertPicture(wirl.findViewById(layers[i]));
            assertEquals(0.3f + 0.1f * i, wirl.findViewById(layers[i]).getAlpha(), 0.001f);
            if (i > 0) {
                assertPicture(infinity.findViewById(layers[i]));
                assertEquals(0.3f + 0.1f * i, infinity.findViewById(layers[i]).getAlpha(), 0.001f);
            }
        }
        assertOpensEditing(wirl, 7);
    }

    @Test
    public void frameTilesSetTheirFrames() throws Exception {
        // Tile 26 gives the camouflage frame and tile 39 the wood frame; the frame is picked by
        // the tile id alone.
        FrameActivity first = Screens.start(FrameActivity.class, picture, 26);
        assertPicture(first.findViewById(R.id.frame_image));
        assertEquals(R.drawable.camouflage, resourceOf(first.findViewById(R.id.frame).getBackground()));
        FrameActivity last = Screens.start(FrameActivity.class, picture, 39);
        assertEquals(R.drawable.wood, resourceOf(last.findViewById(R.id.frame).getBackground()));
        assertOpensEditing(last, 39);
    }

    @Test
    public void flagCollageListsThirtyFlagsAndATapLoadsOne() throws Exception {
        FlagActivity screen = Screens.start(FlagActivity.class, picture, 40);
        // FlagActivity exposes its image and background views as static fields, which are read
        // here without going through the activity.
        assertPicture(FlagActivity.image);
        RecyclerView flags = screen.findViewById(R.id.recyclerview);
        // The adapter holds 30 flags, and position 1 is labelled "Albania".
        assertEquals(30, flags.getAdapter().getItemCount());
        RecyclerView.ViewHolder second = flags.findViewHolderForAdapterPosition(1);
        assertEquals("Albania", ((TextView) second.itemView.findViewById(R.id.text)).getText().toString());
        // No flag is loaded before the tap. The load completes later, so the test waits for the
        // drawable instead of checking right after the click.
        assertNull(FlagActivity.background.getDrawable());
        second.itemView.findViewById(R.id.image).performClick();
        Screens.until(() -> FlagActivity.background.getDrawable() != null);
        assertOpensEditing(screen, 40);
    }

    @Test
    public void photoCircleShowsThePictureInEveryCircleAndSavesTheCapture() throws Exception {
        MainActivity screen = Screens.start(MainActivity.class, picture, 44);
        assertPicture(screen.findViewById(R.id.profile_image));
        assertPicture(screen.findViewById(R.id.profile_image49));
        // MainActivity's capture area is rel_main, not rel as on the other screens, and the saved
        // file must match its size.
        assertOpensEditing(screen, 44);
        Bitmap saved = BitmapFactory.decodeFile(Fade_outActivity.saveimagePath);
        View area = screen.findViewById(R.id.rel_main);
        assertEquals(area.getWidth(), saved.getWidth());
        assertEquals(area.getHeight(), saved.getHeight());
    }

    @Test
    public void wallPaintingWantedAndReflectionShowThePicture() throws Exception {
        assertPicture(Screens.start(WallPaintingActivity.class, picture, 46).findViewById(R.id.image));
        Activity wanted = Screens.start(WantedActivity.class, picture, 47);
        assertPicture(wanted.findViewById(R.id.image));
        // image_up is the half-transparent layer over the picture.
        assertEquals(0.5f, wanted.findViewById(R.id.image_up).getAlpha(), 0);
        Activity reflect = Screens.start(ReflectActivity.class, picture, 48);
        assertPicture(reflect.findViewById(R.id.image1));
        assertPicture(reflect.findViewById(R.id.image2));
        assertOpensEditing(reflect, 48);
    }

    @Test
    public void kaleidoscopePostersAndShiftedTilesShowThePictureAndSave() throws Exception {
        Class<?>[] screens = {Kaleidoscope.class, HeadLineActivity.class, MultypleActivity.class, BreakingActivity.class};
        // screens, ids and views are parallel: entry i gives a class, its tile id and the image
        // views that must show the picture.
        int[] ids = {42, 43, 45, 49};
        int[][] views = {{R.id.image1, R.id.image2, R.id.image3, R.id.image4}, {R.id.image},
                {R.id.image1, R.id.image2, R.id.image3, R.id.image4}, {R.id.image}};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = Screens.start((Class<Activity>) screens[i], picture, ids[i]);
            for (int view : views[i]) {
                assertPicture(screen.findViewById(view));
            }
            assertOpensEditing(screen, ids[i]);
        }
    }

    @Test
    public void eachScreenSavesItsLayoutAsItStoodAtTheTap() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // As in EditingTest, saves queue their background work here, so it runs only when the test
        // pulls it out.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        for (int i = 0; i < SCREENS.length; i++) {
            Activity screen = start(i);
            // MainActivity is captured from rel_main, every other screen from rel.
            View area = screen.findViewById(SCREENS[i] == MainActivity.class ? R.id.rel_main : R.id.rel);
            int width = area.getWidth();
            int height = area.getHeight();
            screen.findViewById(R.id.save).performClick();
            // the screen is laid out anew before the save task gets to run
            area.layout(0, 0, width / 2, height / 2);
            // The queued save runs only now, after the re-layout. A capture taken here instead of
            // at the tap would have half the width and height.
            background.remove(0).run();
            Screens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
            // (Fade_outActivity passes no tile id on)
            Bitmap capture = assertEditing(shadowOf(screen).getNextStartedActivity(), i == 0 ? 0 : IDS[i]);
            // The capture shown by the editor must keep the size the area had at the tap.
            assertEquals(width, capture.getWidth());
            assertEquals(height, capture.getHeight());
        }
    }

    @Test
    public void aSaveThatCannotBeWrittenIsShownAndOpensNoEditor() throws Exception {
        // a file where the app's picture folder goes: storage that cannot take the picture
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PhotoEffects").createNewFile());
        for (int i = 0; i < SCREENS.length; i++) {
            // Every entry of SCREENS is checked in turn against the blocked folder; the file
            // created above stays in place for all of them.
            Screens.saveFails(start(i));
        }
    }

    @Test
    public void colorActivityTintsNineImagesThenOpensTheFlags() {
        // Built without an intent: ColorActivity needs no picture or tile id, and it has already
        // started FlagActivity by the end of setup.
        ColorActivity screen = Robolectric.buildActivity(ColorActivity.class).setup().get();
        // Each checked image carries a PorterDuff filter in a fixed colour; four of them are
        // checked here.
        assertEquals(Color.RED, tintOf(screen.findViewById(R.id.profile_image_three_3)));
        assertEquals(Color.CYAN, tintOf(screen.findViewById(R.id.profile_image_two_1)));
        assertEquals(Color.MAGENTA, tintOf(screen.findViewById(R.id.profile_image_one_1)));
        assertEquals(Color.YELLOW, tintOf(screen.findViewById(R.id.profile_image_two_2)));
        assertEquals(FlagActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folderPrefDefaultsToPicturesPersistsAndResets() {
        // the manager a preference screen would attach the preference to (its constructor is hidden)
        PreferenceManager manager = ReflectionHelpers.callConstructor(PreferenceManager.class,
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        // Adding the preference to a screen from this manager attaches it, so its reads and writes
        // go to manager's shared preferences.
        PreferenceScreen screen = manager.createPreferenceScreen(RuntimeEnvironment.getApplication());
        // Created with no attributes; the key "folder" is set by hand before the preference is
        // attached.
        FolderPref pref = new FolderPref(RuntimeEnvironment.getApplication(), null);
        pref.setKey("folder");
        screen.addPreference(pref);
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        // With nothing stored, the value falls back to the public Pictures directory.
        assertEquals(pictures, pref.getString());

        // setString both stores the value under the key and shows it as the summary.
        pref.setString("/sdcard/Effects");
        assertEquals("/sdcard/Effects", manager.getSharedPreferences().getString("folder", null));
        assertEquals("/sdcard/Effects", pref.getSummary());
        // reset writes the Pictures path back into storage rather than removing the key, as
        // getString("folder", null) shows afterwards.
        pref.reset();
        assertEquals(pictures, manager.getSharedPreferences().getString("folder", null));
        assertEquals(pictures, pref.getString());
    }

    private Activity start(int i) {
        @SuppressWarnings("unchecked")
        Class<Activity> screen = (Class<Activity>) SCREENS[i];
        // Starts entry i of SCREENS with the tile id at the same index of IDS.
        return Screens.start(screen, picture, IDS[i]);
    }

    /** Saves, and checks that EditingActivity opens with the capture and the tile id. */
    private static void assertOpensEditing(Activity screen, int position) throws InterruptedException {
        // Screens.save returns the intent the save started, and assertEditing checks it and loads
        // it.
        assertEditing(Screens.save(screen), position);
    }

    /** Returns the capture that the EditingActivity started by this intent shows. */
    private static Bitmap assertEditing(Intent editing, int position) {
        assertEquals(EditingActivity.class.getName(), editing.getComponent().getClassName());
        // A missing extra reads back as -1, which never equals a position checked here.
        assertEquals(position, editing.getIntExtra("position", -1));
        // Building EditingActivity from the very same intent shows what the editor receives; the
        // capture is read from its image view.
        ImageView image = Robolectric.buildActivity(EditingActivity.class, editing).setup().get().findViewById(R.id.image);
        Bitmap capture = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertNotNull(capture);
        return capture;
    }

    private static void assertPicture(ImageView view) {
        // Passes only when the view shows a 40×20 bitmap, the size of the test picture. A drawable
        // that is not a BitmapDrawable fails the cast instead.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }

    private static int resourceOf(Drawable drawable) {
        // Returns the resource id Robolectric recorded when the drawable was inflated, so
        // backgrounds are compared by resource rather than by pixels.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static int tintOf(ImageView view) {
        // Reads the colour of the drawable's PorterDuff filter. A drawable with no filter throws a
        // NullPointerException, and one with another filter type fails the cast.
        return ((PorterDuffColorFilter) view.getDrawable().getColorFilter()).getColor();
    }
}
