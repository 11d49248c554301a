/*
 * Splash screen that starts a remote config fetch, shows a banner, and on its first resume asks
 * AdManager for a splash ad whose completion opens HomeActivity and closes this screen. If the
 * splash ad reports failure, an interstitial is tried instead, and home opens directly when none
 * is shown.
 */
package com.obsara.various.avv.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.core.Loadable;
import com.app.config.AdPosition;
import com.adsdk.manager.AdFailListener;
import com.app.ads.AdManager;
import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.config.RemoteConfigManager;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.adContainer)
    FrameLayout adContainer;

    /**
     * firstLaunch limits the splash ad request to the first resume; adFailed is set by the fail
     * callback and checked right after the request and on each later resume.
     */
    private boolean firstLaunch = true;
    private boolean adFailed = false;

    private void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        RemoteConfigManager.getInstance().fetchConfig(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().showBanner(AdPosition.ids.getMain(), adContainer);
        if (firstLaunch) {
            firstLaunch = false;
            AdManager.getInstance().loadSplash(AdPosition.ids.getSplash(), new Loadable() {
                @Override
                public void load() {
                    openHome();
                }
            }, new AdFailListener() {
                @Override
                public void onFail() {
                    adFailed = true;
                }
            }, 3000L, 5000L);
        }
        // The flag is reset first so one failure is handled once. When showInterstitial returns
        // false nothing was shown, so home opens at once instead of waiting for the ad's callback.
        if (adFailed) {
            adFailed = false;
            if (!AdManager.getInstance().showInterstitial(AdPosition.ids.getSplash(), new Loadable() {
                @Override
                public void load() {
                    openHome();
                }
            })) {
                openHome();
            }
        }
    }
}
