/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that no registry serves. It keeps only the
 * members this app calls; see stubs/ in the README.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize("320x100");
    public static final AdSize MEDIUM_RECTANGLE = new AdSize("300x250");
    public static final AdSize SMART_BANNER = new AdSize("smart");

    private final String name;

    private AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
