/*
 * Stand-in for Audience Network (an ad service, not rebuilt here): what its interstitial and
 * rewarded video share. Every answer comes later on the main looper of the context the ad was
 * made with. A non-empty placement id loads, an empty one fails; the ad stays loaded until shown,
 * and show() plays it to its end. Nothing is called back after destroy().
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

abstract class FullScreenAd<L extends AdListener> implements Ad {

    private final Handler m_handler;
    private final String m_placementId;
    protected L m_listener;
    private boolean m_isLoaded = false;

    FullScreenAd(Context context, String placementId) {
        m_handler = new Handler(context.getMainLooper());
        m_placementId = placementId;
    }

    public void setAdListener(L listener) {
        m_listener = listener;
    }

    @Override
    public String getPlacementId() {
        return m_placementId;
    }

    public void loadAd() {
        post(() -> {
            // Any non-empty id loads in this stub. The real service can also answer no fill.
            if (TextUtils.isEmpty(m_placementId)) {
                m_listener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "Invalid placement id"));
            } else {
                m_isLoaded = true;
                m_listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return m_isLoaded;
    }

    public void show() {
        m_isLoaded = false;
        play();
    }

    /** Posts the callbacks of one showing, in order. */
    protected abstract void play();

    public void destroy() {
        m_isLoaded = false;
        m_handler.removeCallbacksAndMessages(null);
    }

    protected void post(Runnable step) {
        m_handler.post(step);
    }
}
