/*
 * Stand-in for Audience Network (an ad service, not rebuilt here): the ad every callback names.
 */
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
