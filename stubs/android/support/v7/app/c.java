package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's compat activity, known here by its shrunk name: a plain
 * framework Activity.
 */
public class c extends Activity {
}
