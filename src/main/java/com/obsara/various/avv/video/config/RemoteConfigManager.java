/*
 * Fetches Firebase Remote Config values and copies them into the ad settings and shared
 * preferences. getInstance returns one instance, created lazily through a holder class.
 * fetchConfig sets up Remote Config on first use and starts an asynchronous fetch. Only a
 * successful fetch activates the values and pushes them to AdConfig.accessor, SdkSettings.INSTANCE
 * and SharedPrefsHelper, so a failed fetch changes nothing. Defaults from the avv XML resource
 * cover keys the server does not send.
 */
package com.obsara.various.avv.video.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obsara.various.avv.video.R;
import com.obsara.various.avv.video.StringDecoder;
import com.obsara.various.avv.video.bean.CountryBean;
import com.app.config.SdkSettings;
import com.app.request.AdConfig;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashSet;
import java.util.List;

public class RemoteConfigManager {

    private FirebaseRemoteConfig remoteConfig;

    private static final String prefsName = StringDecoder.decode("");

    private static final String configKey = StringDecoder.decode("");

    private static final String settingKey = StringDecoder.decode("");

    private static final String optionKey = StringDecoder.decode("");

    private static final String flagKey = StringDecoder.decode("");

    private static final String valueKey = StringDecoder.decode("");

    private RemoteConfigManager() {
    }

    /**
     * The holder class is initialised on the first call here, and Java class initialisation
     * creates the instance once, even across threads.
     */
    public static RemoteConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RemoteConfigManager instance = new RemoteConfigManager();
    }

    public void fetchConfig(final Context context) {
        // Set up lazily, so calling initRemoteConfig first is optional.
        if (remoteConfig == null) {
            initRemoteConfig();
        }
        if (remoteConfig != null) {
            // Developer mode gives a cache time of 0, so every fetch reaches the server; otherwise
            // a result cached within 3600 seconds is reused. After initRemoteConfig, developer
            // mode is off, so this is 3600.
            long cacheExpirationSeconds = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0 : 3600;
            remoteConfig.fetch(cacheExpirationSeconds).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        // Makes the fetched values the active ones; without this the getters below
                        // would return the older active values or the defaults.
                        remoteConfig.activateFetched();
                        long delay = remoteConfig.getLong(StringDecoder.decode(""));
                        AdConfig.accessor.setDelayMillis(delay);
                        long per = remoteConfig.getLong(StringDecoder.decode(""));
                        // The cast keeps only the low 32 bits of the long, so a value outside int
                        // range would change.
                        AdConfig.accessor.setPercent((int) per);
                        long splashPercent = remoteConfig.getLong(StringDecoder.decode(""));
                        AdConfig.accessor.setSplashPercent((int) splashPercent);
                        boolean enabled = remoteConfig.getBoolean(StringDecoder.decode(""));
                        AdConfig.accessor.setEnabled(enabled);
                        String jsonCountries = remoteConfig.getString(StringDecoder.decode(""));
                        // An empty string leaves the country set as it was. A parsed list replaces
                        // it with the set of its codes, with duplicates merged. Malformed JSON
                        // makes Gson throw here, before any of the settings below are written.
                        if (!TextUtils.isEmpty(jsonCountries)) {
                            List<CountryBean> countryBeans = new Gson().fromJson(jsonCountries,
                                    new TypeToken<List<CountryBean>>() {
                                    }.getType());
                            if (countryBeans != null) {
                                HashSet<String> codes = new HashSet<>();
                                for (CountryBean bean : countryBeans) {
                                    codes.add(bean.getCode());
                                }
                                AdConfig.accessor.setCountries(codes);
                            }
                        }
                        String appKey = remoteConfig.getString(StringDecoder.decode(""));
                        String placementId = remoteConfig.getString(StringDecoder.decode(""));
                        String adSlot = remoteConfig.getString(StringDecoder.decode(""));
                        String region = remoteConfig.getString(StringDecoder.decode(""));
                        String locale = remoteConfig.getString(StringDecoder.decode(""));
                        String sdkVersion = remoteConfig.getString(StringDecoder.decode(""));
                        // These six strings are taken as fetched, empty or not, and overwrite the
                        // previous SDK settings.
                        SdkSettings.INSTANCE.setAppKey(appKey);
                        SdkSettings.INSTANCE.setPlacementId(placementId);
                        SdkSettings.INSTANCE.setAdSlot(adSlot);
                        SdkSettings.INSTANCE.setRegion(region);
                        SdkSettings.INSTANCE.setLocale(locale);
                        SdkSettings.INSTANCE.setSdkVersion(sdkVersion);
                        // The delay is saved as an int as well, with the same 32-bit cast as the
                        // percents.
                        SharedPrefsHelper.saveInt(context, StringDecoder.decode(""), (int) per);
                        SharedPrefsHelper.saveInt(context, StringDecoder.decode(""), (int) delay);
                        SharedPrefsHelper.saveInt(context, StringDecoder.decode(""), (int) splashPercent);
                        SharedPrefsHelper.saveBoolean(context, StringDecoder.decode(""), enabled);
                        // Each ad value is logged at info level after it is saved.
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + delay);
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + per);
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + splashPercent);
                        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + enabled);
                        SharedPrefsHelper.saveString(context, StringDecoder.decode(""), appKey);
                        SharedPrefsHelper.saveString(context, StringDecoder.decode(""), placementId);
                        SharedPrefsHelper.saveString(context, StringDecoder.decode(""), adSlot);
                        SharedPrefsHelper.saveString(context, StringDecoder.decode(""), region);
                        SharedPrefsHelper.saveString(context, StringDecoder.decode(""), locale);
                        SharedPrefsHelper.saveString(context, StringDecoder.decode(""), sdkVersion);
                    }
                }
            });
        }
    }

    public void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build();
        remoteConfig.setConfigSettings(settings);
        // Values from this resource answer any key that has not been fetched and activated.
        remoteConfig.setDefaults(R.xml.avv);
    }
}
