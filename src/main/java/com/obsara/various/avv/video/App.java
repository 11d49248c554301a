package com.obsara.various.avv.video;

import android.app.Application;

import com.a.g.Analytics;
import com.app.AppContextHolder;

/**
 * The app's start: keeps the application context for the ad SDK and starts analytics.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.AppContext.setContext(getApplicationContext());
        Analytics.INSTANCE.init(this);
    }
}
