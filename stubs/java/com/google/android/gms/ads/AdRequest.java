/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that no registry serves. It keeps only the
 * members this app calls; see stubs/ in the README.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
