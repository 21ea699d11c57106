/*
 * Stand-in for Audience Network (an ad service, not rebuilt here): interstitial callbacks.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
