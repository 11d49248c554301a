/*
 * Turns ad lifecycle moments (load, display, click, error, and a named method call) into analytics
 * events and sends them through Analytics. Each public report method first sends a totals event
 * named after the ad network, with the position as a parameter. The load, display, click and error
 * methods then also send a detailed event whose name joins the position, network and format names.
 * The three private name lookups turn the integer ids carried by a RequestQueueBean, and the
 * position passed in, into those lowercase name pieces. The class keeps no state, so calls can
 * come in any order.
 */
package com.a.g;

import kotlin.jvm.internal.Intrinsics;
import com.app.config.AdFormat;
import com.app.config.AdPosition;
import com.app.config.AdTypes;
import com.app.request.RequestQueueBean;

import java.util.HashMap;

public final class AdStatReporter {

    /**
     * The only instance; the private constructor prevents any other, and callers reach every
     * method through this field.
     */
    public static final AdStatReporter INSTANCE = new AdStatReporter();

    private AdStatReporter()
    {
    }

    /**
     * Compares the id against each AdPosition getter in turn, and the first match wins. If two
     * getters returned the same id, the earlier name would be used. Any id that matches none of
     * them yields "unknown", so a new position still produces an event name instead of failing.
     */
    private final String getPositionName(int position) {
        return position == AdPosition.ids.getSplashBanner() ? "splash_banner" : (
                position == AdPosition.ids.getSplash() ? "splash" : (
                        position == AdPosition.ids.getOutInt() ? "out_int" : (
                                position == AdPosition.ids.getMain() ? "main" : (
                                        position == AdPosition.ids.getMainInt() ? "main_int" : (
                                                position == AdPosition.ids.getVideo() ? "video" : (
                                                        position == AdPosition.ids.getVideoInt() ? "video_int" : (
                                                                position == AdPosition.ids.getClassify() ? "classify" : (
                                                                        position == AdPosition.ids.getClassifyInt() ? "classify_int" : (
                                                                                position == AdPosition.ids.getSetting() ? "setting" : (
                                                                                        position == AdPosition.ids.getSettingInt() ? "setting_int" : "unknown"
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Maps the three AdTypes ids to "fb", "adx" and "admob" in that order; any other value yields
     * "unknown".
     */
    private final String getNetworkName(int adSource) {
        return adSource == AdTypes.INSTANCE.getFirstType() ? "fb" : (
                adSource == AdTypes.INSTANCE.getSecondType() ? "adx" : (
                        adSource == AdTypes.INSTANCE.getThirdType() ? "admob" : "unknown"
                )
        );
    }

    /**
     * Checks the AdFormat ids in the order shown and returns the first name that matches. For
     * example, the int format id yields "int", and an unlisted id yields "unknown".
     */
    private final String getFormatName(int adType) {
        return adType == AdFormat.ids.getNative() ? "native" : (
                adType == AdFormat.ids.getNativeInt() ? "nativeint" : (
                        adType == AdFormat.ids.getNativeBanner() ? "nativebanner" : (
                                adType == AdFormat.ids.getBanner() ? "banner" : (
                                        adType == AdFormat.ids.getSmallBanner() ? "smallbanner" : (
                                                adType == AdFormat.ids.getInt() ? "int" : (
                                                        adType == AdFormat.ids.getReward() ? "reward" : "unknown"
                                                )
                                        )
                                )
                        )
                )
        );
    }

    /**
     * Builds the detailed error event name position_network_format_error. For example, the main
     * int position with the third type and the int format gives "main_int_admob_int_error". The
     * code itself goes into the ErrorCode parameter.
     */
    private final void logErrorEvent(RequestQueueBean queueBean, int position, int code) {
        String eventName = getPositionName(position) + "_"
                + getNetworkName(queueBean.getAdSource()) + "_"
                + getFormatName(queueBean.getAdType()) + "_error";
        HashMap params = new HashMap();
        // Prefixing an empty string turns the int into a String, because every parameter value
        // sent is text.
        params.put("ErrorCode", "" + code);
        Analytics.INSTANCE.trackAppEventWithParams(eventName, params);
    }

    private final void logLoad(RequestQueueBean queueBean, int position) {
        String eventName = getPositionName(position) + "_"
                + getNetworkName(queueBean.getAdSource()) + "_"
                + getFormatName(queueBean.getAdType()) + "_load";
        Analytics.INSTANCE.trackAppEvent(eventName);
    }

    private final void logDisplay(RequestQueueBean queueBean, int position) {
        String eventName = getPositionName(position) + "_"
                + getNetworkName(queueBean.getAdSource()) + "_"
                + getFormatName(queueBean.getAdType()) + "_display";
        Analytics.INSTANCE.trackAppEvent(eventName);
    }

    private final void logClick(RequestQueueBean queueBean, int position) {
        String eventName = getPositionName(position) + "_"
                + getNetworkName(queueBean.getAdSource()) + "_"
                + getFormatName(queueBean.getAdType()) + "_click";
        Analytics.INSTANCE.trackAppEvent(eventName);
    }

    /**
     * Sends "<network>_int_static" with a single parameter: its key is the position name and its
     * value is methodName. For example, a splash request from the second type calling "show" sends
     * "adx_int_static" with {splash=show}. No detailed event is sent here.
     */
    public final void reportMethodCall(
            RequestQueueBean queueBean,
            int position,
            String methodName
    ) {
        Intrinsics.checkParameterIsNotNull(queueBean, "bean");
        Intrinsics.checkParameterIsNotNull(methodName, "methodName");
        String eventName = getNetworkName(queueBean.getAdSource()) + "_int_static";
        HashMap params = new HashMap();
        params.put(getPositionName(position), methodName);
        Analytics.INSTANCE.trackAppEventWithParams(eventName, params);
    }

    /**
     * Sends two events for each display: the network-level "<network>_total_display_count" with a
     * Position parameter, and then the detailed position_network_format_display event from
     * logDisplay.
     */
    public final void reportDisplay(RequestQueueBean queueBean, int position) {
        Intrinsics.checkParameterIsNotNull(queueBean, "bean");
        String eventName = getNetworkName(queueBean.getAdSource()) + "_total_display_count";
        HashMap params = new HashMap();
        params.put("Position", getPositionName(position));
        Analytics.INSTANCE.trackAppEventWithParams(eventName, params);
        logDisplay(queueBean, position);
    }

    public final void reportError(RequestQueueBean queueBean, int position, int errorCode) {
        Intrinsics.checkParameterIsNotNull(queueBean, "bean");
        String eventName = getNetworkName(queueBean.getAdSource()) + "_total_error_count";
        HashMap params = new HashMap();
        // The error code itself, as text, becomes a parameter key whose value is the request's
        // key. Each distinct code therefore shows up as its own parameter name next to the fixed
        // Position and ErrorCode entries.
        params.put(
                String.valueOf(errorCode),
                Intrinsics.stringPlus(queueBean.getKey(), "")
        );
        params.put("Position", getPositionName(position));
        params.put("ErrorCode", "" + errorCode);
        Analytics.INSTANCE.trackAppEventWithParams(eventName, params);
        // The detailed error event carries only ErrorCode; the request key goes out only on the
        // totals event above.
        logErrorEvent(queueBean, position, errorCode);
    }

    /**
     * Same two-event pattern as reportDisplay, using the click totals event and then logClick.
     */
    public final void reportClick(RequestQueueBean queueBean, int position) {
        Intrinsics.checkParameterIsNotNull(queueBean, "bean");
        String eventName = getNetworkName(queueBean.getAdSource()) + "_total_click_count";
        HashMap params = new HashMap();
        params.put("Position", getPositionName(position));
        Analytics.INSTANCE.trackAppEventWithParams(eventName, params);
        logClick(queueBean, position);
    }

    /**
     * Same two-event pattern as reportDisplay, using the load totals event and then logLoad. For
     * example, a main position request with the first type and the banner format sends
     * "fb_total_load_count" and then "main_fb_banner_load".
     */
    public final void reportLoad(RequestQueueBean queueBean, int position) {
        Intrinsics.checkParameterIsNotNull(queueBean, "bean");
        String eventName = getNetworkName(queueBean.getAdSource()) + "_total_load_count";
        HashMap params = new HashMap();
        params.put("Position", getPositionName(position));
        Analytics.INSTANCE.trackAppEventWithParams(eventName, params);
        logLoad(queueBean, position);
    }
}
