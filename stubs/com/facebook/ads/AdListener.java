/*
 * Stand-in for Audience Network (an ad service, not rebuilt here): the callbacks that interstitial
 * and rewarded video listeners share.
 */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
