/*
 * Wraps one interstitial ad for one ad unit ID and tracks its state with flags that the SDK
 * listener updates. startLoad requests a load, or reports ready at once if an ad is already
 * loaded. startShow shows the ad only when it is marked ready. Ready, load error with its no-fill
 * flag, and close are reported through AdsAdmobController.
 */
package org.cocos2dx.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.AdsGroupController;

public class AdsAdmobPageUnit {
	private InterstitialAd m_ad = null;
	/**
	 * Set when a load is requested and cleared by the load, failure and close callbacks; while it
	 * is set, startLoad ignores further calls.
	 */
	private boolean m_isInLoad = false;
	private boolean m_isReady = false;
	private boolean m_isBroken = false;
	/**
	 * Holds the unit ID from the last startShow, and the close callback reports that ID.
	 */
	private int m_unitID = 0;

	private String m_logTag = "AdsAdmobPageUnit";
	private AdsGroupController.AdsType m_adsType = AdsGroupController.AdsType.Page;

	AdsAdmobPageUnit(Context context, final String adUnitId) {
		m_ad = new InterstitialAd(context);
		m_ad.setAdUnitId(adUnitId);
		m_ad.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i(m_logTag, m_ad.getAdUnitId() + " Ready");
				m_isInLoad = false;
				m_isReady = true;
				AdsAdmobController.onAdsReady(m_ad.getAdUnitId());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String tmpDesc = "Unknown";
				boolean isNoFill = false;
				// Only ERROR_CODE_NO_FILL marks the error as no fill; every other code is logged
				// and reported with the flag false.
				switch (errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
						tmpDesc = "internal error";
						break;
					}
					case AdRequest.ERROR_CODE_INVALID_REQUEST: {
						tmpDesc = "invalid request";
						break;
					}
					case AdRequest.ERROR_CODE_NETWORK_ERROR: {
						tmpDesc = "network error";
						break;
					}
					case AdRequest.ERROR_CODE_NO_FILL: {
						tmpDesc = "no fill";
						isNoFill = true;
						break;
					}
					default: break;
				}

				Log.i(m_logTag, m_ad.getAdUnitId() + " Load Error by " + tmpDesc);
				m_isInLoad = false;
				m_isReady = false;
				AdsAdmobController.onAdsLoadError(m_ad.getAdUnitId(), isNoFill);
			}

			@Override
			public void onAdOpened() {
				Log.i(m_logTag, m_ad.getAdUnitId() + " Show");	
			}


			@Override
			public void onAdLeftApplication() {
				Log.i(m_logTag, m_ad.getAdUnitId() + " Click");	
			}

			@Override
			public void onAdClosed() {
				Log.i(m_logTag, m_ad.getAdUnitId() + " Close");	
				// Interstitials have no reward, so every close is reported as completed.
				m_isReady = false;
				m_isInLoad = false;
				AdsAdmobController.onAdsClosed(m_unitID, true, m_adsType);
			}
			
		});	
		
	}

	public void startLoad() {
		if (m_isInLoad || m_isBroken) return;

		// An ad that finished loading earlier is reported ready at once, with no new request.
		m_isReady = m_ad.isLoaded();
		
		if (m_isReady) {
			AdsAdmobController.onAdsReady(m_ad.getAdUnitId());
		} else {
			m_isInLoad = true;
			Log.i(m_logTag, m_ad.getAdUnitId() + " Load");	
			m_ad.loadAd(AdsAdmobController.makeAdRequest(false));
		}		
	}

	
	public void startShow(int unitID) {
        m_unitID = unitID;
		// If the flag says ready but the SDK has no loaded ad, the show is reported as a close
		// that did not complete, so the caller still gets an answer.
		if (m_isReady && !m_ad.isLoaded()) {
			m_isReady = false;
			AdsAdmobController.onAdsClosed(m_unitID, false, m_adsType);
			return;
		}

		// m_isReady is cleared before show, so a second startShow does nothing; when the ad is not
		// ready the method returns without any callback.
		if (m_isReady && !m_isBroken) {
			m_isReady = false;
			m_ad.show();
		} else {
            return;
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
