package tokyo.photocollege.souar.nativetemplates1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.j;

/**
 * Shows a native ad; the layouts give it a plain placeholder where the ad would be drawn.
 */
public class TemplateView extends FrameLayout {

    j nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(j nativeAd) {
        this.nativeAd = nativeAd;
    }
}
