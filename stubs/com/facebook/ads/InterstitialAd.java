/*
 * Stand-in for Audience Network's interstitial (an ad service, not rebuilt here). A showing is
 * displayed, logs its impression and is dismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected void play() {
        post(() -> m_listener.onInterstitialDisplayed(this));
        post(() -> m_listener.onLoggingImpression(this));
        post(() -> m_listener.onInterstitialDismissed(this));
    }
}
