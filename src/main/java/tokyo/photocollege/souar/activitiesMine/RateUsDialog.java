/*
 * A title-less dialog with two buttons: rate sets a flag in the "rateUs" preferences and opens the
 * store page for this app's own package, while exit finishes the host activity. Each click ends by
 * dismissing the dialog.
 */
package tokyo.photocollege.souar.activitiesMine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import tokyo.photocollege.souar.R;

/**
 * Back-press rating prompt: rate remembers the rating and opens the store page, and exit finishes
 * the host activity.
 */
public class RateUsDialog extends Dialog implements View.OnClickListener {

    /**
     * The host activity supplies the preferences, starts the store page and is the one that exit
     * finishes.
     */
    public Activity activity;

    public RateUsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_rate:
                // MainActivity.onBackPressed shows ExitDialog instead once this is true.
                activity.getSharedPreferences("rateUs", Context.MODE_PRIVATE).edit()
                        .putBoolean("videoPer", true).apply();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id="
                                + activity.getPackageName())));
                break;

            case R.id.btn_exit:
                activity.finish();
                break;
            default:
                break;
        }
        // Runs for every click, including ids that match neither button.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as the window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_us);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
    }
}
