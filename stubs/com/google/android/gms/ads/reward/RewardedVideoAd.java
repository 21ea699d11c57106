/*
 * Stand-in for Admob's rewarded video (an ad service, not rebuilt here). Every answer comes later
 * on the main looper of the context the ad was made with. A non-empty ad unit id loads, an empty
 * one fails as an invalid request; the ad stays loaded until shown, and a showing is opened,
 * started, rewarded, then closed. While paused, nothing is called back until resume; after
 * destroy, nothing is.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideoAd {

    private final Handler m_handler;
    private final List<Runnable> m_held = new ArrayList<>();
    private RewardedVideoAdListener m_listener;
    private boolean m_isLoaded = false;
    private boolean m_isPaused = false;

    public RewardedVideoAd(Context context) {
        m_handler = new Handler(context.getMainLooper());
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        m_listener = listener;
    }

    public boolean isLoaded() {
        return m_isLoaded;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        post(() -> {
            // Any non-empty unit id loads in this stub. Real Admob can also fail with no fill.
            if (TextUtils.isEmpty(adUnitId)) {
                m_listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                m_isLoaded = true;
                m_listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        m_isLoaded = false;
        post(() -> m_listener.onRewardedVideoAdOpened());
        post(() -> m_listener.onRewardedVideoStarted());
        post(() -> m_listener.onRewarded(new RewardItem() {}));
        post(() -> m_listener.onRewardedVideoAdClosed());
    }

    public void pause(Context context) {
        m_isPaused = true;
    }

    public void resume(Context context) {
        m_isPaused = false;
        for (Runnable step : m_held) {
            post(step);
        }
        m_held.clear();
    }

    public void destroy(Context context) {
        m_held.clear();
        m_handler.removeCallbacksAndMessages(null);
    }

    private void post(Runnable step) {
        m_handler.post(() -> {
            if (m_isPaused) {
                m_held.add(step);
            } else {
                step.run();
            }
        });
    }
}
