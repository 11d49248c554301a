/*
 * Checks that RemoteConfigManager.fetchConfig applies fetched values to AdConfig and SdkSettings
 * on the main thread and saves them in prefs. It also checks SharedPrefsHelper storage and the
 * null answers of DesDecoder and ProcessUtil. The first test changes static state and restores it
 * in finally so later tests see the defaults.
 */
package com.obsara.various.avv.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.AdTestCase;
import com.app.config.SdkSettings;
import com.app.request.AdConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.obsara.various.avv.video.bean.TuiJianBean;
import com.obsara.various.avv.video.config.RemoteConfigManager;
import com.obsara.various.avv.video.config.SharedPrefsHelper;
import com.obsara.various.avv.video.util.DesDecoder;
import com.obsara.various.avv.video.util.ProcessUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public class ConfigAndUtilTest extends AdTestCase {

    @Test
    public void fetchedRemoteConfigIsAppliedToTheAdSettingsOnTheMainThreadAndSaved() {
        // AdConfig is static, so the country set is saved here and restored in finally.
        HashSet<String> countries = AdConfig.getCountries();
        // Every key of the manager is a hidden string, so one remote value answers them all.
        String json = "[{\"code\":\"NZ\"},{\"code\":\"FJ\"}]";
        FirebaseRemoteConfig.setRemoteValues(Collections.singletonMap(StringDecoder.decode(""), json));
        try {
            RemoteConfigManager.getInstance().fetchConfig(app);
            // Right after the fetch the ids are unchanged; the values are applied only once the
            // main looper runs.
            assertEquals(unitId, SdkSettings.INSTANCE.getAppKey());

            idle(10);
            assertEquals(new HashSet<>(Arrays.asList("NZ", "FJ")), AdConfig.getCountries());
            assertEquals(json, SdkSettings.INSTANCE.getAppKey());
            assertEquals(json, SdkSettings.INSTANCE.getSdkVersion());
            // The same value also answers the percent and enabled keys, which end up as 0 and
            // false.
            assertEquals(0, AdConfig.getPercent());
            assertFalse(AdConfig.isEnabled());
            assertEquals(json, SharedPrefsHelper.getString(app, StringDecoder.decode(""), null));
        } finally {
            // Clears the remote values so that later fetches in other tests get none.
            FirebaseRemoteConfig.setRemoteValues(Collections.<String, String>emptyMap());
            AdConfig.setCountries(countries);
        }
    }

    @Test
    public void prefsKeepEachTypeAndTheHelpersAnswerNullForWhatTheyCannotRead() {
        SharedPrefsHelper.saveInt(app, "count", 3);
        SharedPrefsHelper.saveString(app, "name", "value");
        SharedPrefsHelper.saveBoolean(app, "on", true);
        assertEquals(3, SharedPrefsHelper.getInt(app, "count", 0));
        assertEquals("value", SharedPrefsHelper.getString(app, "name", null));
        assertTrue(SharedPrefsHelper.getBoolean(app, "on", false));
        // A key that was never saved returns the given default.
        assertEquals(7, SharedPrefsHelper.getInt(app, "missing", 7));

        // A payload the decoder cannot read gives null instead of throwing.
        assertNull(DesDecoder.decodeJson("bm90IGEgcGF5bG9hZA==", TuiJianBean.class));
        // Process id -1 matches no running process, so the name is null.
        assertNull(ProcessUtil.getProcessName(app, -1));
    }
}
