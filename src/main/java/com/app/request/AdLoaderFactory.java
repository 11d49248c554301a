/*
 * Turns a queued request into the concrete loader for its ad source and format. createLoader picks
 * one of three private builders by source, and each builder picks a loader class by format. An
 * unsupported source, or a format the chosen builder does not handle, yields null, which AdLoader
 * takes as nothing to start. The factory keeps no state and builds a new loader on each call.
 */
package com.app.request;

import com.ads.admob.InterstitialLoader;
import com.ads.admob.MediumRectBannerLoader;
import com.ads.admob.SmartBannerLoader;
import com.soldarel.ad.AdxBannerLoader;
import com.soldarel.ad.AdxInterstitialLoader;
import com.soldarel.ad.AdxRewardLoader;
import com.soldarel.ad.AdxSmartBannerLoader;
import com.app.core.AdRequestBase;
import com.app.config.AdFormat;
import com.app.config.AdTypes;
import com.a.fbnative.FbBannerRequest;
import com.a.fbnative.FbInterRequest;
import com.a.fbnative.FbNativeBannerRequest;
import com.a.fbnative.FbNativeRequest;
import com.tordelia.fb.FbNativeInterstitialRequest;

import kotlin.jvm.internal.Intrinsics;

public final class AdLoaderFactory {

    public static final AdLoaderFactory INSTANCE = new AdLoaderFactory();

    private AdLoaderFactory()
    {
    }

    /**
     * The first type supports native, nativeInt, native banner, banner and int. Small banner and
     * reward return null for this source.
     */
    private final AdRequestBase createFbLoader(
            int position,
            RequestQueueBean queueBean
    ) {
        AdRequestBase loader;
        if (queueBean.getAdType() == AdFormat.ids.getNative()) {
            loader = new FbNativeRequest(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getNativeInt()) {
            loader = new FbNativeInterstitialRequest(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getNativeBanner()) {
            loader = new FbNativeBannerRequest(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getBanner()) {
            loader = new FbBannerRequest(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getInt()) {
            loader = new FbInterRequest(position, queueBean);
        } else {
            loader = null;
        }
        return loader;
    }

    /**
     * The third type supports only banner, small banner and int. Note that banner maps to the
     * medium-rect loader.
     */
    private final AdRequestBase createAdmobLoader(
            int position,
            RequestQueueBean queueBean
    ) {
        AdRequestBase loader;
        if (queueBean.getAdType() == AdFormat.ids.getBanner()) {
            loader = new MediumRectBannerLoader(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getSmallBanner()) {
            loader = new SmartBannerLoader(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getInt()) {
            loader = new InterstitialLoader(position, queueBean);
        } else {
            loader = null;
        }
        return loader;
    }


    /**
     * The second type supports banner, small banner, int and reward. Its int requests in AdConfig
     * carry the reward unit id but still build AdxInterstitialLoader.
     */
    private final AdRequestBase createAdxLoader(
            int position,
            RequestQueueBean queueBean
    ) {
        AdRequestBase loader;
        if (queueBean.getAdType() == AdFormat.ids.getBanner()) {
            loader = new AdxBannerLoader(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getSmallBanner()) {
            loader = new AdxSmartBannerLoader(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getInt()) {
            loader = new AdxInterstitialLoader(position, queueBean);
        } else if (queueBean.getAdType() == AdFormat.ids.getReward()) {
            loader = new AdxRewardLoader(position, queueBean);
        } else {
            loader = null;
        }
        return loader;
    }

    /**
     * Dispatches by ad source, checking the three AdTypes in order. A source matching none of them
     * returns null without looking at the format.
     */
    public final AdRequestBase createLoader(
            int position,
            RequestQueueBean queueBean
    ) {
        Intrinsics.checkParameterIsNotNull(queueBean, "bean");
        if (queueBean.getAdSource() == AdTypes.INSTANCE.getFirstType()) {
            return createFbLoader(position, queueBean);
        } else if (queueBean.getAdSource() == AdTypes.INSTANCE.getSecondType()) {
            return createAdxLoader(position, queueBean);
        } else if (queueBean.getAdSource() == AdTypes.INSTANCE.getThirdType()) {
            return createAdmobLoader(position, queueBean);
        } else {
            return null;
        }
    }
}
