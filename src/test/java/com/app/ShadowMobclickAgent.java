/*
 * Replaces MobclickAgent's static methods under Robolectric, so events, page starts and ends,
 * resumes and pauses are added as strings to one static list and never reach the SDK. Tests clear
 * the list first and then check it with containsAll.
 */
package com.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records what reaches the Umeng SDK: "event name", "event name {params}", "pageStart name"...
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    /**
     * The list is static and is not cleared here, so it is shared by all tests that use the
     * shadow. Each test clears it before the actions it checks.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void onEvent(Context context, String eventId) {
        calls.add(eventId);
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, Map<String, String> params) {
        // The params are written with Map.toString, such as "{ErrorCode=3}", so with several
        // params the string follows the map's entry order.
        calls.add(eventId + " " + params);
    }

    @Implementation
    protected static void onPageStart(String page) {
        calls.add("pageStart " + page);
    }

    @Implementation
    protected static void onPageEnd(String page) {
        calls.add("pageEnd " + page);
    }

    @Implementation
    protected static void onResume(Context context) {
        // Only the simple name of the context's class is kept, such as "resume HomeActivity".
        calls.add("resume " + context.getClass().getSimpleName());
    }

    @Implementation
    protected static void onPause(Context context) {
        calls.add("pause " + context.getClass().getSimpleName());
    }
}
