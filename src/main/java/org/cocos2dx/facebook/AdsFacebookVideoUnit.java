/*
 * Wraps one SDK rewarded video for a single placement, tracking whether it is loading, ready or
 * broken. startLoad begins a load only while all three flags are false. The listener records
 * success, errors, reward completion and closing, and passes each result to AdsFacebookController.
 * startShow keeps the caller's unit id, so the close report can identify this unit and the
 * controller can destroy it. After an error or close the unit is broken and ignores further loads
 * and shows, so each placement needs a new instance.
 */
package org.cocos2dx.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import org.cocos2dx.AdsGroupController;

public class AdsFacebookVideoUnit extends RewardedVideoAd {

    private boolean m_isInLoad = false;
    private boolean m_isReady = false;
    private boolean m_isBroken = false;
    private int m_unitID = 0;
    /**
     * Set when the SDK reports the video finished, and never reset, because the unit is
     * single-use. It decides whether the close is reported as rewarded. For example, closing
     * before the end reports false.
     */
    private boolean m_isCompleted = false;
    private String m_logTag = "AdsFacebookVideoUnit";
    private AdsGroupController.AdsType m_adsType = AdsGroupController.AdsType.Video;

    AdsFacebookVideoUnit(Context context, String placementId) {
        super(context, placementId);

        setAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoCompleted() {

                Log.i(m_logTag, getPlacementId() + " Completed");

                // Only records completion. The outcome is reported later, from the close callback.
                m_isCompleted = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {

                Log.i(m_logTag, ad.getPlacementId() + " Useful show");
            }

            @Override
            public void onError(Ad ad, AdError error) {

                Log.i(m_logTag, ad.getPlacementId() + " Error:" + error.getErrorMessage());

                m_isInLoad = false;
                m_isReady = false;
                m_isBroken = true;

                // No-fill and load-too-frequently are both flagged as no fill, separate from
                // other SDK errors.
                boolean isNoFill = (error.getErrorCode() == AdError.NO_FILL_ERROR_CODE)
                        || (error.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE);
                AdsFacebookController.onAdsLoadError(ad.getPlacementId(), isNoFill);
            }

            @Override
            public void onAdLoaded(Ad ad) {

                Log.i(m_logTag, ad.getPlacementId() + " Ready");

                m_isInLoad = false;
                m_isReady = true;
                AdsFacebookController.onAdsReady(ad.getPlacementId());
            }

            @Override
            public void onAdClicked(Ad ad) {

                Log.i(m_logTag, ad.getPlacementId() + " Click");
            }

            @Override
            public void onRewardedVideoClosed() {

                Log.i(m_logTag, getPlacementId() + " Close");

                m_isReady = false;
                // Broken after one show, so this instance cannot be reloaded. The controller's
                // close handling destroys it and removes it from its map.
                m_isBroken = true;
                AdsFacebookController.onAdsClosed(m_unitID, m_isCompleted, m_adsType);
            }
        });
    }

    public void startLoad() {

        // Loading, ready and broken each block a new load. A closed or failed unit stays blocked
        // for good.
        if (m_isInLoad || m_isReady || m_isBroken) {
            return;
        }

        m_isInLoad = true;

        Log.i(m_logTag, getPlacementId() + " Load");

        loadAd();
    }

    public void startShow(int unitID) {

        m_unitID = unitID;

        // The SDK may no longer hold a loaded ad even though the ready flag is set. That case is
        // reported as a close without reward, so the controller discards this unit.
        if (m_isReady && !isAdLoaded()) {
            m_isReady = false;
            AdsFacebookController.onAdsClosed(m_unitID, false, m_adsType);
            return;
        }

        // Clearing ready before show makes repeated startShow calls harmless. A unit that is not
        // ready shows nothing and sends no close report.
        if (m_isReady && !m_isBroken) {
            m_isReady = false;
            show();
        }
    }

    public boolean isReady() {
        return m_isReady;
    }

    public boolean isBroken() {
        return m_isBroken;
    }

    public int getUnitID() {
        return m_unitID;
    }
}
