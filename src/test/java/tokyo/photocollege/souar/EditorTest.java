/*
 * Robolectric tests that start CollageActivity and MirrorNewActivity with intents like the app's
 * own, then check the drawn pixels and sizes, that each editor closes with the error toast when
 * nothing decodes, and that Save writes a file the size of the shown bitmap. Test photos are
 * written by Photos into the app's files folder.
 */
package tokyo.photocollege.souar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import tokyo.photocollege.souar.activitiesMine.MirrorNewActivity;
import tokyo.photocollege.souar.collagelibrary.CollageActivity;
import tokyo.photocollege.souar.utils.ImageUtils;

/**
 * Native graphics mode makes Robolectric really draw, so pixel reads reflect the canvas work.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a PNG of the given size, one colour when color is set and varied pixels when it is
     * null, and returns its path.
     */
    String photo(String name, int width, int height, Integer color) throws Exception {
        return Photos.write(new File(context.getFilesDir(), name), width, height, color).getPath();
    }

    /**
     * setImageBitmap wraps the bitmap in a BitmapDrawable, so the cast returns the bitmap the
     * activity drew.
     */
    static Bitmap shown(Activity activity, int imageId) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
    }

    /** Taps Save and checks that the file written decodes at the size shown. */
    static void assertSavedAsShown(Activity activity, Bitmap shown) {
        // Save reports the written path through the toast, so the path is read from the text after
        // "Saved to ".
        activity.findViewById(R.id.btn_save).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Saved to "));
        Bitmap saved = BitmapFactory.decodeFile(toast.substring("Saved to ".length()));
        // Only the size is compared, since the saved JPEG is lossy and its pixels can differ from
        // the shown ones.
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(shown.getHeight(), saved.getHeight());
    }

    @Test
    public void aCollageOfSeveralPhotosIsDrawnInAGridAndSaved() throws Exception {
        // Three photos give a 2 by 2 grid with the last cell empty.
        Intent intent = new Intent(context, CollageActivity.class).putExtra("selected_image_paths",
                new String[]{photo("a.png", 60, 40, Color.RED), photo("b.png", 40, 60, Color.BLUE),
                        photo("c.png", 50, 50, Color.GREEN)});
        Activity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        Bitmap collage = shown(activity, R.id.collage_image);
        // Computed just as the activity does, so the expected sizes follow the test device's
        // screen.
        int cell = ImageUtils.getMaxImageSize(activity, 3, 1500f);
        assertEquals(2 * cell, collage.getWidth());
        assertEquals(2 * cell, collage.getHeight());
        // Points sit inside cells 0, 1 and 2, clear of their edges, and the last check lands in
        // the empty fourth cell.
        assertEquals(Color.RED, collage.getPixel(1, 1));
        assertEquals(Color.BLUE, collage.getPixel(2 * cell - 2, cell - 2));
        assertEquals(Color.GREEN, collage.getPixel(cell / 2, 2 * cell - 2));
        assertEquals(Color.WHITE, collage.getPixel(3 * cell / 2, 3 * cell / 2));
        assertSavedAsShown(activity, collage);
    }

    @Test
    public void aCollageOfTheOneCameraPhotoIsSaved() throws Exception {
        // Only the single-path extra is set, as the camera flow does, so the activity falls back
        // to it; one image gives a grid one cell wide.
        Intent intent = new Intent(context, CollageActivity.class)
                .putExtra("selected_image_path", photo("camera.png", 80, 60, Color.RED));
        Activity activity = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        Bitmap collage = shown(activity, R.id.collage_image);
        assertEquals(ImageUtils.getMaxImageSize(activity, 1, 1500f), collage.getWidth());
        assertSavedAsShown(activity, collage);
    }

    @Test
    public void editorsCloseWhenNoImageDecodes() {
        // The file is never written, so decoding it fails in both editors.
        String missing = new File(context.getFilesDir(), "missing.png").getPath();
        Activity collage = Robolectric.buildActivity(CollageActivity.class, new Intent(context,
                CollageActivity.class).putExtra("selected_image_paths", new String[]{missing})).setup().get();
        assertTrue(collage.isFinishing());
        Activity mirror = Robolectric.buildActivity(MirrorNewActivity.class, new Intent(context,
                MirrorNewActivity.class).putExtra("selectedImagePath", missing)).setup().get();
        assertTrue(mirror.isFinishing());
        // The latest toast is the mirror's, which shows the same error text.
        assertEquals(context.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMirrorReflectsHalvesPixelForPixelAndSwitchesModeFromTheStrip() throws Exception {
        // An odd width puts column 20 on the mirror line, and the varied pixels make an off-by-one
        // shift show up.
        String path = photo("face.png", 41, 30, null);
        Bitmap source = BitmapFactory.decodeFile(path);
        Intent intent = new Intent(context, MirrorNewActivity.class)
                .putExtra("selectedImagePath", path).putExtra("MAX_SIZE", 1500);
        Activity activity = Robolectric.buildActivity(MirrorNewActivity.class, intent).setup().get();
        Bitmap mirrored = shown(activity, R.id.mirror_image);
        for (int x = 0; x < 41; x++) {
            for (int y = 0; y < 30; y++) {
                // The initial mode reflects the left half onto the right, so the image is
                // symmetric about column 20.
                assertEquals(mirrored.getPixel(x, y), mirrored.getPixel(40 - x, y));
                // Column 30 must show source column 10, and column 5 keeps source column 5.
                assertEquals(source.getPixel(Math.min(x, 40 - x), y), mirrored.getPixel(x, y));
            }
        }

        RecyclerView strip = activity.findViewById(R.id.mirror_modes);
        assertEquals(4, strip.getChildCount());
        // Item 3 selects the bottom-onto-top mode.
        strip.getChildAt(3).performClick();
        mirrored = shown(activity, R.id.mirror_image);
        for (int x = 0; x < 41; x++) {
            for (int y = 0; y < 30; y++) {
                // With height 30 row y shows source row max(y, 29 - y): row 0 shows row 29, while
                // row 20 keeps row 20.
                assertEquals(source.getPixel(x, Math.max(y, 29 - y)), mirrored.getPixel(x, y));
            }
        }
        // The tapped item takes the selected colour and item 0 goes back to the normal one.
        assertEquals(context.getColor(R.color.mode_selected),
                ((ColorDrawable) strip.getChildAt(3).getBackground()).getColor());
        assertEquals(context.getColor(R.color.mode_normal),
                ((ColorDrawable) strip.getChildAt(0).getBackground()).getColor());
        assertSavedAsShown(activity, mirrored);
    }
}
