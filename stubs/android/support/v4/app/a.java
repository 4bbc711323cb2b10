package android.support.v4.app;

import android.app.Activity;
import android.support.v4.a.a_2;

/**
 * Stand-in for the support library's activity compat, known here by its shrunk name: the
 * permission request hands on to the framework.
 */
public class a extends a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
