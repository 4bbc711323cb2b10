package tokyo.photocollege.souar.activitiesMine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import tokyo.photocollege.souar.R;

/**
 * Full-screen splash that moves on to MainActivity after a 4000 ms wait.
 */
public class SplashActivity extends Activity {

    private g interstitialAd;
    private final Handler handler = new Handler();

    private void showSplashAd() {
        // After 4000 ms, if interstitialAd.a() is true, MainActivity is started only from the
        // listener's c() callback; otherwise it starts at once. finish() keeps the splash out of
        // the back stack. onDestroy drops the wait, so a splash left early opens nothing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd.a()) {
                    interstitialAd.b();
                    interstitialAd.a(new a_2() {
                        @Override
                        public void c() {
                            super.c();
                            interstitialAd.a(new c_2.a().b("MD").a());
                            startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            finish();
                        }
                    });
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 4000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Interstitial Ad
        interstitialAd = new g(this);
        interstitialAd.a(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a(new c_2.a().b("MD").a());
        showSplashAd();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
