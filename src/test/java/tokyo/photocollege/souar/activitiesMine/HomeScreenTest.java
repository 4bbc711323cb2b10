/*
 * Drives the splash screen and the home screen MainActivity under Robolectric with native
 * graphics, and checks what follows from clicks, permission answers, activity results and back
 * presses: the intents started, the toasts, dialogs and saved preferences. JUnit makes a new
 * instance for each test, so each test gets a fresh MainActivity from the field initialiser. The
 * grant helper plays the system's part in a permission request and hands back the launch that the
 * request unlocked. Timed work, such as the splash delay and the native ad delivery, runs only
 * when idle moves the main looper's clock forward.
 */
package tokyo.photocollege.souar.activitiesMine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tokyo.photocollege.souar.Photos;
import tokyo.photocollege.souar.R;
import tokyo.photocollege.souar.bitmap.BitmapUtils;
import tokyo.photocollege.souar.collagelibrary.CollageActivity;
import tokyo.photocollege.souar.utils.ImageUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * setup() runs create, start and resume, so the layout's views exist and findViewById works in
     * every test.
     */
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    static void idle(long millis) {
        // Moves the main looper's clock forward by the given time and runs each task that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Grants what the last request asked for and answers it, as the system does. */
    ShadowActivity.IntentForResult grant(int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Fails the test if the most recent permission request came from a different flow than the
        // one expected.
        assertEquals(requestCode, request.requestCode);
        shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        // The result array holds a single GRANTED entry, however many permissions the request
        // named.
        main.onRequestPermissionsResult(requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Clearing the queue means later getNextStartedActivity calls in the test see only
        // launches made after this point.
        shadowOf(main).clearNextStartedActivities();
        return started;
    }

    @Test
    public void splashOpensMainThroughTheInterstitialClose() {
        // This first splash is backed out of and destroyed before its delay runs out; the last
        // assertion checks that it never starts anything.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 3900 ms nothing has started yet, and another 100 ms, 4000 in all, brings the launch
        // of MainActivity, so the delay ends between the two.
        idle(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheStoreAddressOrSaysNothingTakesIt() {
        // No app is registered for a plain-text ACTION_SEND yet, so the click only shows a toast.
        main.findViewById(R.id.imageShareApp).performClick();
        assertEquals("There is no app availalbe for this task", ShadowToast.getTextOfLatestToast());

        ResolveInfo taker = new ResolveInfo();
        taker.activityInfo = new ActivityInfo();
        taker.activityInfo.packageName = "mail";
        taker.activityInfo.name = "mail.Send";
        // Registers one resolvable activity for that intent type, which lets the second click
        // start the share.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), taker);
        main.findViewById(R.id.imageShareApp).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The extra is the app name joined directly to the store address, with no separator.
        assertEquals("Photo Collagehttps://play.google.com/store/apps/details?id=tokyo.photocollege.souar",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cameraAsksThenCapturesAndOpensTheCollage() {
        Photos.mediaStore(java.util.Collections.emptyList());
        main.findViewById(R.id.layout_camera).performClick();
        // Waits long enough for the click's delayed work to run, which includes the permission
        // request.
        idle(2000);
        shadowOf(main).clearNextStartedActivities();
        // An answer with empty arrays, then one where storage is granted but CAMERA is denied (0
        // is PERMISSION_GRANTED); neither may start the capture, and the second shows the denial
        // toast.
        main.onRequestPermissionsResult(44, new String[0], new int[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(44, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, new int[]{0, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.layout_camera).performClick();
        idle(2000);
        // After the second click, granting request 44 leads straight to an image capture started
        // for result 100.
        ShadowActivity.IntentForResult capture = grant(44);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(100, capture.requestCode);

        // The result carries no data Intent, so the path sent to CollageActivity has to come from
        // cameraImageUri, which the activity set before starting the capture.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent collage = shadowOf(main).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        assertTrue(collage.getStringExtra("selected_image_path").endsWith(".jpg"));
        assertEquals(main.cameraImageUri.getPath(), collage.getStringExtra("selected_image_path"));

        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.layout_camera).performClick();
        idle(2000);
        capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(100, capture.requestCode);
    }

    @Test
    public void mirrorPicksAnImageAndOpensTheMirrorEditor() throws Exception {
        // Writes a real 40x20 PNG for the picker to return.
        File photo = Photos.write(new File(main.getFilesDir(), "photo.png"), 40, 20, null);
        main.findViewById(R.id.layout_mirror).performClick();
        // The mirror button asks under request code 55 and, once granted, opens a chooser.
        ShadowActivity.IntentForResult chooser = grant(55);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent mirror = shadowOf(main).getNextStartedActivity();
        assertEquals(MirrorNewActivity.class.getName(), mirror.getComponent().getClassName());
        File copy = new File(mirror.getStringExtra("selectedImagePath"));
        // The file named by the path extra must hold exactly the picked photo's bytes.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
        assertFalse(mirror.getBooleanExtra("isSession", true));
        assertEquals(ImageUtils.getMaxImageSize(main, 1, 1500f), mirror.getIntExtra("MAX_SIZE", 0));
    }

    @Test
    public void aPickWithoutAReadableImageSaysItIsNotFound() {
        String notFound = main.getString(R.string.error_img_not_found);
        // Result code 3 is fed straight in: first with no data Uri, then with a Uri to a file that
        // was never written; both must give the not-found toast and start nothing.
        main.onActivityResult(3, Activity.RESULT_OK, new Intent());
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        // Resetting ensures that the second assertion cannot pass on the first toast.
        ShadowToast.reset();
        main.onActivityResult(3, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(main.getFilesDir(), "gone.png"))));
        assertEquals(notFound, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backShowsTheRateDialogUntilRatedThenTheExitDialog() {
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateUsDialog);
        rate.findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());

        // A fresh activity; the rate flag was never set, because the first dialog was left through
        // its exit button.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rate).performClick();
        // Rating stores true under "videoPer" in the "rateUs" preferences, opens the store page
        // and dismisses the dialog.
        assertTrue(main.getSharedPreferences("rateUs", Context.MODE_PRIVATE).getBoolean("videoPer", false));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=tokyo.photocollege.souar"),
                shadowOf(main).getNextStartedActivity().getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the flag stored, back now shows ExitDialog: "no" only closes it, and "yes" finishes
        // the activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theNativeAdShowsOnceDeliveredOnHomeAndInTheExitDialog() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.my_template).getVisibility());
        ExitDialog exit = new ExitDialog(main);
        // A new ExitDialog starts with its template hidden; idle(0) runs the native ad that the
        // loader posted to the main looper, and that delivery makes it visible.
        exit.show();
        assertEquals(View.GONE, exit.findViewById(R.id.my_template).getVisibility());
        idle(0);
        assertEquals(View.VISIBLE, exit.findViewById(R.id.my_template).getVisibility());
    }

    @Test
    public void imageSizeFitsTheLongerSideAndMarksANonImage() throws Exception {
        File photo = Photos.write(new File(main.getFilesDir(), "wide.png"), 40, 20, null);
        // The longer side, 40, is scaled down to the limit of 20, which gives 20x10; a limit of
        // 100 exceeds both sides, so the size stays 40x20 with no enlarging.
        assertEquals(new Point(20, 10), BitmapUtils.getImageSize(photo, 20));
        assertEquals(new Point(40, 20), BitmapUtils.getImageSize(photo, 100));
        File text = new File(main.getFilesDir(), "note.txt");
        Files.write(text.toPath(), "no image".getBytes());
        // A file that does not decode as an image is reported as (-1, -1).
        assertEquals(new Point(-1, -1), BitmapUtils.getImageSize(text, 100));
    }
}
