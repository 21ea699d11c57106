/*
 * Stand-in for Audience Network (an ad service, not rebuilt here): rewarded video callbacks.
 */
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
