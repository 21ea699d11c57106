/*
 * Wraps one SDK interstitial for a single placement using three flags: loading, ready and broken.
 * startLoad begins a load only from the fresh state with all flags false. The listener sets ready
 * on success, or broken on error or dismissal, and reports each outcome to AdsFacebookController.
 * startShow records the caller's unit id, which the controller later uses to find and destroy this
 * unit. A broken unit never loads or shows again, so the controller replaces it with a new
 * instance.
 */
package org.cocos2dx.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.cocos2dx.AdsGroupController;

public class AdsFacebookPageUnit extends InterstitialAd {

    private boolean m_isInLoad = false;
    private boolean m_isReady = false;
    private boolean m_isBroken = false;
    /**
     * Stays 0 until startShow sets it; it is echoed back in every close report from this unit.
     */
    private int m_unitID = 0;
    private String m_logTag = "AdsFacebookPageUnit";
    private AdsGroupController.AdsType m_adsType = AdsGroupController.AdsType.Page;

    AdsFacebookPageUnit(Context context, String placementId) {
        super(context, placementId);

        setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

                Log.i(m_logTag, ad.getPlacementId() + " Show");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.i(m_logTag, "Close");

                // An interstitial has no reward to finish, so a dismissal is always reported as
                // completed. Marking the unit broken stops any further load or show on it.
                m_isReady = false;
                m_isBroken = true;
                AdsFacebookController.onAdsClosed(m_unitID, true, m_adsType);
            }

            @Override
            public void onError(Ad ad, AdError error) {

                Log.i(m_logTag, ad.getPlacementId() + " Error:" + error.getErrorMessage());

                m_isInLoad = false;
                m_isReady = false;
                m_isBroken = true;

                // No-fill and load-too-frequently are both reported as no fill, separate from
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
            public void onLoggingImpression(Ad ad) {

                Log.i(m_logTag, ad.getPlacementId() + " Useful show");
            }
        });
    }

    public void startLoad() {

        // Only one load per unit: a load in flight, a loaded ad, or an earlier error or close all
        // skip it.
        if (m_isInLoad || m_isReady || m_isBroken) {
            return;
        }

        m_isInLoad = true;

        Log.i(m_logTag, getPlacementId() + " Load");

        loadAd();
    }

    public void startShow(int unitID) {

        m_unitID = unitID;

        // The ready flag can still be set while the SDK no longer reports the ad as loaded. In
        // that case the show is reported as an uncompleted close, so the controller destroys this
        // unit instead of leaving the caller waiting.
        if (m_isReady && !isAdLoaded()) {
            m_isReady = false;
            AdsFacebookController.onAdsClosed(m_unitID, false, m_adsType);
            return;
        }

        // The ready flag is cleared before show, so a second startShow cannot show the ad twice.
        // If the unit is not ready, nothing is shown and no close is reported.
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
