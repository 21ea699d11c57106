/*
 * Stand-in for Audience Network's rewarded video (an ad service, not rebuilt here). A showing
 * logs its impression, plays to completion and is closed.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    protected void play() {
        post(() -> m_listener.onLoggingImpression(this));
        post(() -> m_listener.onRewardedVideoCompleted());
        post(() -> m_listener.onRewardedVideoClosed());
    }
}
