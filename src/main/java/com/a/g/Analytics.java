/*
 * Wraps the Umeng analytics SDK (UMConfigure and MobclickAgent) behind a single instance. init
 * configures the SDK, and the other methods forward page lifecycle calls and custom events to
 * MobclickAgent. The trackApp methods take the application context from AppContextHolder, while
 * the plain track methods use the context the caller passes in. The app key and channel live in
 * static fields that the constructor fills in.
 */
package com.a.g;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.app.AppContextHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

public final class Analytics {

    /**
     * These static fields are set only in the constructor, which runs once when INSTANCE is
     * created during class loading. They are therefore already filled in by the time init can be
     * called.
     */
    private static String appKey;
    private static String channel;

    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
        appKey = "YOUR_UMENG_APP_KEY";
        channel = "GooglePlay";
    }

    /**
     * Sets up the SDK with the stored key and channel. It must run before the event methods so
     * that MobclickAgent has a configured SDK to report to.
     */
    public final void init(Context mContext) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        UMConfigure.init(
                mContext,
                appKey,
                channel,
                1,
                null
        );
        // SDK logging is turned off and encryption of reported data is turned on. The normal
        // scenario type is selected, and crash capture is left out, so uncaught exceptions are not
        // collected by this SDK.
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setCatchUncaughtExceptions(false);
    }

    /**
     * The page is reported by the activity's simple class name. onPageEnd must be called with the
     * same class so that start and end pair up under the same name.
     */
    public final <T extends Activity> void onPageStart(Class<T> clz) {
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        MobclickAgent.onPageStart(clz.getSimpleName());
    }

    public final <T extends Activity> void onPageEnd(Class<T> clz) {
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        MobclickAgent.onPageEnd(clz.getSimpleName());
    }

    public final void onResume(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        MobclickAgent.onResume(activity);
    }

    public final void onPause(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        MobclickAgent.onPause(activity);
    }

    /**
     * Uses the app-wide context from AppContextHolder. If that context is still null, throwNpe
     * raises a NullPointerException before any event is sent.
     */
    public final void trackAppEvent(String eventName) {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Context context = AppContextHolder.AppContext.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        MobclickAgent.onEvent(context, eventName);
    }

    /**
     * The event name embeds the activity's simple name, for example "enter_MainActivity_count",
     * and the event is sent with an empty parameter map.
     */
    public final <T extends Activity> void trackPageEnterCount(Context context, Class<T> clz) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(clz, "clz");
        HashMap map = new HashMap();
        MobclickAgent.onEvent(context, "enter_" + clz.getSimpleName() + "_count", map);
    }

    /**
     * Unlike trackAppEvent, this uses the caller's context, so it does not depend on
     * AppContextHolder being set.
     */
    public final void trackEvent(Context context, String eventName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        MobclickAgent.onEvent(context, eventName);
    }

    public final void trackEventWithParams(
            Context context, String eventName, HashMap<String, String> hashMap
    ) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(hashMap, "hashMap");
        MobclickAgent.onEvent(context, eventName, hashMap);
    }

    /**
     * Same context rule as trackAppEvent: a null application context throws before the event is
     * sent. AdStatReporter sends all of its parameterized events through this method.
     */
    public final void trackAppEventWithParams(String eventName, HashMap<String, String> hashMap) {
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        Intrinsics.checkParameterIsNotNull(hashMap, "hashMap");
        Context context = AppContextHolder.AppContext.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        MobclickAgent.onEvent(
                context,
                eventName,
                hashMap
        );
    }
}
