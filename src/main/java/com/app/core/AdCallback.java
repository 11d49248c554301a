/*
 * Receives a freshly loaded unit; FbBannerRequest calls it for each position.
 */
package com.app.core;

public interface AdCallback {
   void onAdResult(AdUnit ad);
}
