package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ads.AdManager;
import com.app.cache.AdRegistry;
import com.app.config.SdkSettings;
import com.app.request.AdConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The ad SDK keeps its state in singletons that outlive a test: each test starts with no request
 * in flight, the default ad settings and unit ids of its own, so no cached ad of another test
 * answers for it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestCase {
    private static final AtomicInteger ids = new AtomicInteger();

    protected Application app;
    protected String unitId;

    @Before
    public void resetAdState() {
        app = RuntimeEnvironment.getApplication();
        AdRegistry registry = AdRegistry.Companion.getRegistry();
        registry.getBeans().clear();
        registry.getLoadTimes().clear();
        registry.getShowTimes().clear();
        registry.getBlockedCodes().clear();
        AdManager.getInstance().getCallbacks().clear();
        AdManager.getInstance().getLoadables().clear();
        AdManager.getInstance().getRewardListeners().clear();
        AdConfig.setEnabled(false);
        AdConfig.setPercent(100);
        AdConfig.setSplashPercent(0);
        AdConfig.setCountry("US");
        useUnitId("unit" + ids.incrementAndGet());
    }

    /**
     * Every position's requests carry this unit id.
     */
    private void useUnitId(String id) {
        unitId = id;
        useIds(id, id, id, id, id, id);
    }

    /**
     * The remote unit ids, which come before the fixed ones.
     */
    protected static void useIds(String appKey, String placementId, String adSlot, String region, String locale, String sdkVersion) {
        SdkSettings.INSTANCE.setAppKey(appKey);
        SdkSettings.INSTANCE.setPlacementId(placementId);
        SdkSettings.INSTANCE.setAdSlot(adSlot);
        SdkSettings.INSTANCE.setRegion(region);
        SdkSettings.INSTANCE.setLocale(locale);
        SdkSettings.INSTANCE.setSdkVersion(sdkVersion);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, giving the network time to answer.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected Intent nextStartedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Opens the screen that the app started, as the device would.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(text(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return texts.toString();
    }

    /**
     * Taps the Close button of an ad screen.
     */
    protected static void close(Activity adScreen) {
        clickText(adScreen.getWindow().getDecorView(), "Close");
    }

    protected static boolean clickText(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
