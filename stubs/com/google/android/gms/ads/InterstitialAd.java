/*
 * Stand-in for Admob's interstitial (an ad service, not rebuilt here). Every answer comes later
 * on the main looper of the context the ad was made with. A non-empty ad unit id loads, an empty
 * one fails as an invalid request; the ad stays loaded until shown, and a showing is opened, then
 * closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

public class InterstitialAd {

    private final Handler m_handler;
    private String m_adUnitId;
    private AdListener m_listener;
    private boolean m_isLoaded = false;

    public InterstitialAd(Context context) {
        m_handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return m_adUnitId;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public boolean isLoaded() {
        return m_isLoaded;
    }

    public void loadAd(AdRequest request) {
        m_handler.post(() -> {
            // Any non-empty unit id loads in this stub. Real Admob can also fail with no fill.
            if (TextUtils.isEmpty(m_adUnitId)) {
                m_listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                m_isLoaded = true;
                m_listener.onAdLoaded();
            }
        });
    }

    public void show() {
        m_isLoaded = false;
        m_handler.post(() -> m_listener.onAdOpened());
        m_handler.post(() -> m_listener.onAdClosed());
    }
}
