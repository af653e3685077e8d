/*
 * Follows the app from the splash screen through GetPhotoActivity, where a gallery pick or a
 * camera thumbnail becomes a file path. The path then goes into the CatageryActivity grid and on
 * to an effect screen. Each test drives one activity, checks the intents it starts through its
 * Robolectric shadow, and feeds results back with receiveResult. The path travels as the
 * "pathImage" extra into the grid, then as "byteArray", with the tile id as "position", into the
 * effect screen.
 */
package com.syneno.ciecleeffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ContentProviderController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Splash → photo screen → effects grid → effect screen. */
@RunWith(RobolectricTestRunner.class)
public class MainFlowTest {

    @Test
    public void splashOpensThePhotoScreenWhenItsAnimationEnds() {
        Activity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
        // 1600 ms of looper time lets the splash animation end. It must start exactly one activity
        // and finish itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GetPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPictureFromTheGalleryOpensTheGridWithItsPath() throws Exception {
        File picture = Screens.picture();
        GetPhotoActivity photo = Robolectric.buildActivity(GetPhotoActivity.class).setup().get();
        photo.findViewById(R.id.rel_gallery).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivity();
        // The gallery pick goes through a chooser that wraps an ACTION_GET_CONTENT intent.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // A file URI result is passed on as its plain path.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent grid = shadowOf(photo).getNextStartedActivity();
        assertEquals(CatageryActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(picture.getPath(), grid.getStringExtra("pathImage"));
    }

    @Test
    public void aGalleryContentUriIsCopiedToAReadableFile() throws Exception {
        File picture = Screens.picture();
        String authority = "com.syneno.ciecleeffects.fileprovider";
        Screens.forgetFileProviderRoots();
        GetPhotoActivity photo = Robolectric.buildActivity(GetPhotoActivity.class).setup().get();
        // Registers the provider under the manifest's authority, so the content URI built below
        // resolves and can be opened.
        ContentProviderController.of(new FileProvider()).create(photo.getPackageManager()
                .resolveContentProvider(authority, PackageManager.GET_META_DATA));
        Uri uri = FileProvider.getUriForFile(photo, authority, picture);

        photo.findViewById(R.id.rel_gallery).performClick();
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        String path = shadowOf(photo).getNextStartedActivity().getStringExtra("pathImage");
        // The content URI is not passed on as it is: the screen copies its bytes into a file,
        // which must match the original byte for byte.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aCameraThumbnailOpensTheGridWithItsFile() {
        GetPhotoActivity photo = Robolectric.buildActivity(GetPhotoActivity.class).setup().get();
        photo.findViewById(R.id.rel_camera).performClick();
        Intent capture = shadowOf(photo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        Bitmap thumbnail = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888);
        // The camera result carries only a thumbnail in the "data" extra. It is written to a file
        // whose decoded size must be 16×12.
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        String path = shadowOf(photo).getNextStartedActivity().getStringExtra("pathImage");
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(16, saved.getWidth());
        assertEquals(12, saved.getHeight());
    }

    @Test
    public void aCancelledOrEmptyPickStaysOnThePhotoScreen() {
        GetPhotoActivity photo = Robolectric.buildActivity(GetPhotoActivity.class).setup().get();
        photo.findViewById(R.id.rel_gallery).performClick();
        Intent pick = shadowOf(photo).getNextStartedActivity();
        shadowOf(photo).receiveResult(pick, Activity.RESULT_CANCELED, null);
        photo.findViewById(R.id.rel_camera).performClick();
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // Neither the cancelled gallery pick nor the camera result without data started any
        // activity.
        assertNull(shadowOf(photo).getNextStartedActivity());
    }

    @Test
    public void theGridShowsFourHeadingsAcrossTheRowAnd49Tiles() throws Exception {
        CatageryActivity grid = openGrid(Screens.picture());
        RecyclerView list = grid.findViewById(R.id.rvConstraintTools);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        GridLayoutManager manager = (GridLayoutManager) list.getLayoutManager();
        int headings = 0, tiles = 0;
        // Headings must span all 3 columns and tiles one column each, giving 4 headings and 49
        // tiles in all.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) == ItemAdapterAdapter.TYPE_HEADER) {
                headings++;
                assertEquals(3, manager.getSpanSizeLookup().getSpanSize(i));
            } else {
                tiles++;
                assertEquals(1, manager.getSpanSizeLookup().getSpanSize(i));
            }
        }
        assertEquals(4, headings);
        assertEquals(49, tiles);
        // More than three children shows that rows were actually laid out, not only counted by the
        // adapter.
        assertTrue(list.getChildCount() > 3);
    }

    @Test
    public void aTileTapStartsItsScreenWithThePathAndTheId() throws Exception {
        File picture = Screens.picture();
        CatageryActivity grid = openGrid(picture);
        RecyclerView list = grid.findViewById(R.id.rvConstraintTools);
        // row 2 is the second tile of the first heading: Focus, id 2
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        Intent screen = shadowOf(grid).getNextStartedActivity();
        assertEquals(FocusActivity.class.getName(), screen.getComponent().getClassName());
        // The effect screen gets the picture path under "byteArray", not "pathImage".
        assertEquals(picture.getPath(), screen.getStringExtra("byteArray"));
        assertEquals(2, screen.getIntExtra("position", 0));
    }

    /**
     * Opens the grid directly with a "pathImage" extra, the same extra GetPhotoActivity puts on
     * its intent.
     */
    private static CatageryActivity openGrid(File picture) {
        Intent intent = new Intent().putExtra("pathImage", picture.getPath());
        return Robolectric.buildActivity(CatageryActivity.class, intent).setup().get();
    }
}
