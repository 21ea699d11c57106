/*
 * Wraps Admob rewarded video. Every instance shares one RewardedVideoAd and one listener held in
 * static fields, so only one placement can be loading, ready or showing at a time, and each
 * instance keeps only its own placement ID. The listener reports under m_lastPlacementID, the
 * placement of the latest load request. A reward arrives through onRewarded before the close,
 * which reports the completed flag and then resets it. destroy clears the shared state so that the
 * next constructor builds a fresh instance and listener.
 */
package org.cocos2dx.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.cocos2dx.AdsGroupController;

public class AdsAdmobVideoUnit {
	private static RewardedVideoAd m_ad;
	private static RewardedVideoAdListener m_adListener;
	private static boolean m_isInLoad = false;
	private static boolean m_isReady = false;
	private static boolean m_isInShown = false;
	private static boolean m_isCompleted = false;
	/**
	 * Placement of the latest load request; all listener callbacks report under this ID, not under
	 * the instance's own ID.
	 */
	private static String m_lastPlacementID = "";
	private static int m_unitID = 0;
	private static String m_logTag = "AdsAdmobVideoUnit";
	private static AdsGroupController.AdsType m_adsType = AdsGroupController.AdsType.Video;
	private String m_placementID = null;
	private static Context m_context = null;

	AdsAdmobVideoUnit(Context context, String adUnitId) {
		// Only the first context is kept, and later contexts are ignored until destroy clears it.
		if (m_context == null)
			m_context = context;
		if (m_ad == null)
			m_ad = MobileAds.getRewardedVideoAdInstance(context);
		// The listener is built and attached once, so later instances share the one made by the
		// first.
		if (m_adListener == null) {
			RewardedVideoAdListener listener = new RewardedVideoAdListener() {
				@Override
				public void onRewardedVideoAdLoaded() {
					Log.i(m_logTag, m_lastPlacementID + " Ready");
					m_isInLoad = false;
					m_isReady = true;
					AdsAdmobController.onAdsReady(m_lastPlacementID);
				}

				@Override
				public void onRewardedVideoAdOpened() {
					Log.i(m_logTag, m_lastPlacementID + " Show");
				}

				@Override
				public void onRewardedVideoStarted() {
					
				}

				@Override
				public void onRewardedVideoAdClosed() {
					Log.i(m_logTag, m_lastPlacementID + " Close");
					// A close without a show in progress is ignored apart from clearing the reward
					// flag, so a repeated close reports to the script only once.
					if (!m_isInShown) {
                        Log.i(m_logTag, m_lastPlacementID + " Multi close error!!");
                        m_isCompleted = false;
					    return;
                    }
					m_isReady = false;
					m_isInLoad = false;
					m_isInShown = false;
					// The completed flag is true only if onRewarded arrived during this show; it
					// is reset afterwards so the next show starts as not completed.
					AdsAdmobController.onAdsClosed(m_unitID, m_isCompleted, m_adsType);
					m_isCompleted = false;
				}

				@Override
				public void onRewarded(RewardItem rewardItem) {
					Log.i(m_logTag, m_lastPlacementID + " Rewarded");
					m_isCompleted = true;
				}

				@Override
				public void onRewardedVideoAdLeftApplication() {					
					Log.i(m_logTag, m_lastPlacementID + " Click");		
				}

				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode) {
					String tmpDesc = "Unknown";
					boolean isNoFill = false;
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

					Log.i(m_logTag, m_lastPlacementID + " Load Error by " + tmpDesc);
					m_isInLoad = false;
					m_isReady = false;
					AdsAdmobController.onAdsLoadError(m_lastPlacementID, isNoFill);
				}
				
			};
			m_ad.setRewardedVideoAdListener(listener);		
		}			
		m_placementID = adUnitId;
	}

	
	public void startLoad() {
		// The rewarded ad instance is shared, so another placement cannot load while it is busy
		if ((m_isInLoad || m_isReady || m_isInShown) && !m_lastPlacementID.equals(m_placementID)) {
			// Example: while placement A is loading, startLoad on B reports a load error for B
			// without no fill and leaves A's load running.
			AdsAdmobController.onAdsLoadError(m_placementID, false);
			return;
		}

		// The same placement is already loading, so this waits for that load's callback instead of
		// issuing a second request.
		if (m_isInLoad) {
		    return;
        }
		m_isReady = m_ad.isLoaded();

		// A loaded ad is reported ready at once with no new request.
		if (m_isReady) {
			AdsAdmobController.onAdsReady(m_placementID);
		} else {
			m_isInLoad = true;
			Log.i(m_logTag, m_placementID + " Load");	
			// Set before loadAd so that the callbacks for this request name this placement.
			m_lastPlacementID = m_placementID;
			m_ad.loadAd(m_placementID, AdsAdmobController.makeAdRequest(true));
		}	
	}
	
	
	public void startShow(int unitID) {
		m_unitID = unitID;

		// If the flag says ready but the SDK has nothing loaded, the show is reported as a close
		// that did not complete.
		if (m_isReady && !m_ad.isLoaded()) {
			m_isReady = false;
			AdsAdmobController.onAdsClosed(m_unitID, false, m_adsType);
			return;
		}

		// Not ready: returns without any callback.
		if (!m_isReady)  return;

		m_isReady = false;
		// Marks a show in progress so that onRewardedVideoAdClosed accepts the close that follows.
		m_isInShown = true;
		m_ad.show();
	}

	public boolean isReady() {
		return m_isReady;
	}

	public int getUnitID() {
		return m_unitID;
	}

	/**
	 * Runs only if a unit was ever created. After this, the next constructor creates a new
	 * instance and listener, and no load or show of the old instance holds the new one.
	 */
	public static void destroy() {
		if (m_context != null) {
			m_isInLoad = m_isReady = m_isInShown = m_isCompleted = false;
			m_adListener = null;
			m_ad.destroy(m_context);
			m_context = null;
			m_ad = null;
		}
	}

	public static void pause() {
		// Pause and resume do nothing before the first unit is created and after destroy, since
		// both of those leave m_ad null.
		if (m_ad != null)
			m_ad.pause(m_context);
	}

	public static void resume() {
		if (m_ad != null)
			m_ad.resume(m_context);
	}
}
