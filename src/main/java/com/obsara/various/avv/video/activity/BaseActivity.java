/*
 * Common base for the app's screens. On creation each subclass is locked to portrait, gets a
 * colored status bar behind a full-screen layout with light status-bar icons, and is counted by
 * the Analytics singleton. The resume and pause hooks bracket each visible period with page start
 * and page end calls keyed by the runtime subclass, so subclasses that override them must call
 * super.
 */
package com.obsara.various.avv.video.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.a.g.Analytics;
import com.obsara.various.avv.video.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * When transparent is true, light status-bar icons are used over a full-screen layout; false
     * adds LAYOUT_STABLE instead. onCreate only ever passes true.
     */
    private static void applyUiFlags(Activity activity, boolean transparent) {
        activity.getWindow().getDecorView().setSystemUiVisibility(transparent
                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A color of 0 is skipped, which leaves the theme's status bar untouched. Translucent status
     * must be cleared and system-bar background drawing enabled, or setStatusBarColor shows
     * nothing; below Lollipop the call does nothing.
     */
    protected void setStatusBarColor(int color) {
        if (color == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Subclasses override this to choose another color resource; it is read once, in onCreate.
     */
    public int getStatusBarColorRes() {
        return R.color.status_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarColor(getResources().getColor(getStatusBarColorRes()));
        applyUiFlags(this, true);
        Analytics.INSTANCE.trackPageEnterCount(getApplicationContext(), getClass());
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.INSTANCE.onPageEnd(getClass());
        Analytics.INSTANCE.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.INSTANCE.onPageStart(getClass());
        Analytics.INSTANCE.onResume(this);
    }

}
