/*
 * Stand-in for Admob (an ad service, not rebuilt here): the reward a video grants.
 */
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount in this stub, unlike Admob's reward item.
 */
public interface RewardItem {
}
