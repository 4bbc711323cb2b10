/*
 * Opens the gallery fragment from the home screen's collage, single editor and scrapbook buttons,
 * and checks how taps on its grid turn into the path array passed to CollageActivity. setUp grants
 * camera and both storage permissions, writes three 30x20 PNGs and registers their paths with
 * Photos.mediaStore, keeping the returned provider so a test can empty it. open clicks a button,
 * waits two seconds and looks the fragment up through CollageHelper. finish taps Done, checks that
 * CollageActivity was started and that the fragment is gone, and returns the paths. The Done label
 * counts picks against a cap of nine.
 */
package tokyo.photocollege.souar.gallerylib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tokyo.photocollege.souar.Photos;
import tokyo.photocollege.souar.R;
import tokyo.photocollege.souar.activitiesMine.MainActivity;
import tokyo.photocollege.souar.collagelibrary.CollageActivity;
import tokyo.photocollege.souar.collagelibrary.CollageHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    MainActivity main;
    List<String> photos = new ArrayList<>();
    /**
     * Kept so that a test can clear its paths before opening the gallery; the empty-grid test
     * relies on the list being read at open time.
     */
    Photos.MediaStoreProvider mediaStore;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 0; i < 3; i++) {
            // The files are 0.png, 1.png and 2.png, and the collage test shows that grid position
            // i holds photos.get(i) when there is no camera tile.
            photos.add(Photos.write(new File(main.getFilesDir(), i + ".png"), 30, 20, null).getPath());
        }
        mediaStore = Photos.mediaStore(photos);
    }

    /** Taps a home screen button and waits for the gallery that it opens. */
    GalleryFragment open(int buttonId) {
        main.findViewById(buttonId).performClick();
        // Two seconds lets the fragment open and load its photos before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return CollageHelper.findGalleryFragment(main);
    }

    static GridView grid(GalleryFragment gallery) {
        return gallery.getView().findViewById(R.id.gallery_grid);
    }

    static void tap(GalleryFragment gallery, int... positions) {
        for (int position : positions) {
            // Clicks with a null view and uses the position as the item id as well, so each tap
            // reaches the grid's item click listener.
            grid(gallery).performItemClick(null, position, position);
        }
    }

    static Button done(GalleryFragment gallery) {
        return gallery.getView().findViewById(R.id.gallery_done);
    }

    /** Taps Done and returns the paths that CollageActivity receives. */
    String[] finish(GalleryFragment gallery) {
        done(gallery).performClick();
        Intent collage = shadowOf(main).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        // Runs the pending fragment removal so that the null check below sees the gallery gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CollageHelper.findGalleryFragment(main));
        return collage.getStringArrayExtra("selected_image_paths");
    }

    @Test
    public void collagePassesThePicksInOrder() {
        GalleryFragment gallery = open(R.id.layout_college);
        assertEquals(3, grid(gallery).getAdapter().getCount());
        tap(gallery, 2, 0, 1);
        assertEquals("Done (3/9)", done(gallery).getText().toString());
        // The paths follow the order of the taps, not the grid order.
        assertArrayEquals(new String[]{photos.get(2), photos.get(0), photos.get(1)}, finish(gallery));
    }

    @Test
    public void singleEditorAddsThePhotoTakenWithTheCameraTile() {
        GalleryFragment gallery = open(R.id.layout_single_editor);
        // In the single editor, position 0 is a Camera tile, which moves each photo one place
        // along.
        assertEquals("Camera", ((TextView) grid(gallery).getAdapter().getView(0, null, grid(gallery))).getText());
        tap(gallery, 0);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // After an OK capture, the new .jpg comes first among the picks, and tap 1, which is
        // photos.get(0), comes after it.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        tap(gallery, 1);
        String[] picks = finish(gallery);
        assertEquals(2, picks.length);
        assertTrue(picks[0].endsWith(".jpg"));
        assertEquals(photos.get(0), picks[1]);
    }

    @Test
    public void singleEditorShowsNoCameraTileWhenOnlyStorageIsGranted() {
        // With camera and storage denied, opening asks under request code 22; the answer grants
        // storage and denies CAMERA with -1, PERMISSION_DENIED, so the grid shows only the three
        // photos with no camera tile.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(R.id.layout_single_editor);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(22, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new int[]{0, -1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid(CollageHelper.findGalleryFragment(main)).getAdapter().getCount());
    }

    @Test
    public void scrapbookPassesAPhotoPickedTwiceTwice() {
        GalleryFragment gallery = open(R.id.layout_scrapbook);
        // Scrapbook keeps a repeated tap as a second pick, whereas in the collage gallery a second
        // tap removes the pick.
        tap(gallery, 1, 1);
        assertArrayEquals(new String[]{photos.get(1), photos.get(1)}, finish(gallery));
    }

    @Test
    public void backClosesTheGallery() {
        GalleryFragment gallery = open(R.id.layout_college);
        assertTrue(gallery.isShowing());
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(CollageHelper.findGalleryFragment(main));
        // Back only closes the gallery; no rate or exit dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSecondTapTakesAPickBackAndNoPickGoesPastTheCap() {
        GalleryFragment gallery = open(R.id.layout_college);
        tap(gallery, 0, 0);
        assertEquals("Done (0/9)", done(gallery).getText().toString());
        assertFalse(done(gallery).isEnabled());

        gallery = open(R.id.layout_scrapbook);
        // Ten taps on one photo stop at the cap: the tenth is ignored, and nine paths are passed
        // on.
        tap(gallery, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals("Done (9/9)", done(gallery).getText().toString());
        assertEquals(9, finish(gallery).length);
    }

    @Test
    public void withNoPhotosTheGridIsEmptyAndDoneStaysDisabled() {
        // With no paths, the grid is empty and Done stays disabled because nothing can be picked.
        mediaStore.paths.clear();
        GalleryFragment gallery = open(R.id.layout_college);
        assertEquals(0, grid(gallery).getAdapter().getCount());
        assertFalse(done(gallery).isEnabled());
    }
}
