package com.app.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

/**
 * One queued ad request: the network (ad source), the format (ad type) and the unit key. Equal
 * values make equal beans, which key the cache and the registry.
 */
public final class RequestQueueBean {
    private final int adSource;

    private final int adType;

    @Nullable
    private final String key;

    public RequestQueueBean(int adSource, int adType, @Nullable String key) {
        this.adSource = adSource;
        this.adType = adType;
        this.key = key;
    }

    public final int getAdSource() {
        return adSource;
    }

    public final int getAdType() {
        return adType;
    }

    @Nullable
    public final String getKey() {
        return key;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestQueueBean)) {
            return false;
        }
        RequestQueueBean bean = (RequestQueueBean) other;
        return adSource == bean.adSource && adType == bean.adType && Objects.equals(key, bean.key);
    }

    @Override
    public int hashCode() {
        return Objects.hash(adSource, adType, key);
    }

    @NotNull
    @Override
    public String toString() {
        return "RequestQueueBean(adSource=" + adSource + ", adType=" + adType + ", key=" + key + ")";
    }
}
