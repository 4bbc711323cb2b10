/*
 * A dialog without a title bar, built from dialog_back_press, with a yes button that finishes the
 * owning activity and a no button that only closes the dialog. onCreate also sends a native item
 * request. The my_template view is filled and made visible only if the j.a callback delivers an
 * item.
 */
package tokyo.photocollege.souar.activitiesMine;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.formats.j;

import tokyo.photocollege.souar.R;
import tokyo.photocollege.souar.nativetemplates1.TemplateView;

public class ExitDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * The activity given to the constructor; a tap on yes finishes this activity, not only the
     * dialog.
     */
    public Activity activity;
    public Button yesButton;
    public Button noButton;

    public ExitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The call after the switch closes the dialog in every case, so yes closes it and also
        // finishes the activity.
        switch (v.getId()) {
            case R.id.btn_yes:
                activity.finish();
                break;

            case R.id.btn_no:
                dismiss();
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_back_press);
        yesButton = findViewById(R.id.btn_yes);
        noButton = findViewById(R.id.btn_no);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

        // The application id and the native unit id both come from string resources of the owning
        // activity.
        com.google.android.gms.ads.h.a(activity, activity.getResources().getString(R.string.adds_app_id));
        b_2 adLoader = new b_2.a(activity, activity.getResources().getString(R.string.admob_native_unit))
                .a(new j.a() {
                    @Override
                    public void a(j unifiedNativeAd) {
                        // The view is looked up when the callback runs, so my_template must be
                        // part of dialog_back_press; until then it keeps its layout visibility.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setNativeAd(unifiedNativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                }).a();
        adLoader.a(new c_2.a().a());


    }
}
