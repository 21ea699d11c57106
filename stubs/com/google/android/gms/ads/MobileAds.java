/*
 * Stand-in for Admob's entry point (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    /** There is no service to register the app with here, so this does nothing. */
    public static void initialize(Context context, String applicationCode) {
    }

    /**
     * Returns a new object on every call in this stub. Admob hands out one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
