/*
 * Starts the app as a launcher would: builds SplashActivity, lets its delayed work run, then
 * builds the activity it started with that same intent. Prints that activity's class name and the
 * labels of five home-screen buttons, and saves a screenshot of the screen to
 * target/main-screen.png.
 */
package tokyo.photocollege.souar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tokyo.photocollege.souar.activitiesMine.SplashActivity;

/**
 * The start: does the host's part, as a launcher would. Run with `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's work due within four seconds, so a delayed start from the splash
        // has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds whatever activity the splash asked for, with the same intent and extras.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Runs work the main screen posted during setup before it is read or drawn.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(main.getClass().getSimpleName());
        for (int id : new int[]{R.id.layout_college, R.id.layout_single_editor,
                R.id.layout_scrapbook, R.id.layout_camera, R.id.layout_mirror}) {
            // Each button layout's first child is read as its TextView label.
            System.out.println("  " + ((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(0)).getText());
        }
        View screen = main.getWindow().getDecorView();
        // The decor view has its laid-out size after setup, so the bitmap covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory, so the target folder must exist, as it does under a
        // Maven build.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
