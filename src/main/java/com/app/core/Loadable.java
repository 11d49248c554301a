/*
 * Deferred work; FbInterRequest runs it once when an interstitial is dismissed.
 */
package com.app.core;

public interface Loadable {
    void load();
}
