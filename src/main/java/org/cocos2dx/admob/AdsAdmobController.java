/*
 * Manages Admob ads by keeping one unit object per placement ID in two maps, one for video and one
 * for page ads. init parses a config string and starts the SDK. loadAds creates units lazily and
 * starts their loads, and showAds finds the unit for a placement. Unit callbacks pass through the
 * static on* methods to AdsGroupController. The entry points that depend on state return early
 * until init has run, and destroy resets that state so a later init runs again.
 */
package org.cocos2dx.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.AdsGroupController;

public class AdsAdmobController {
	/**
	 * Keyed by placement ID and created in init, so these maps are null before the first init;
	 * destroy empties them, and the next init replaces them.
	 */
	private static Map<String, AdsAdmobVideoUnit> m_videoUnits ;
	private static Map<String, AdsAdmobPageUnit> m_pageUnits ;
	private static boolean m_isInit = false;
	private static Activity m_activity;

	/**
	 * Stays null when its section of the config string is missing or empty.
	 */
	private static String[] m_vungleVideoPlacements;
	private static String[] m_vunglePagePlacements;

	public static void init(Activity activity, String appIDs) {
		// Only the first init after start or destroy counts. Later calls with a different appIDs
		// string are ignored.
		if (m_isInit) return;
		m_isInit = true;

		m_activity = activity;
		// isAdsReady reads the maps on the script thread while loads write them on the UI thread.
		m_videoUnits = Collections.synchronizedMap(new HashMap<String, AdsAdmobVideoUnit>());
		m_pageUnits = Collections.synchronizedMap(new HashMap<String, AdsAdmobPageUnit>());
		// Format: "<admob app id>;<vungle video placements>;<vungle page placements>", placements separated by '|'
		String[] tmpStrings = appIDs.split(";");
		// Example: "app;v1|v2;" splits to two parts, because split drops trailing empty strings,
		// so the video placements become ["v1","v2"] and the page placements stay null.
		MobileAds.initialize(activity, tmpStrings[0]);
		String tmpVungleVideoString;
		String tmpVunglePageString;
		if (tmpStrings.length > 1) {
			tmpVungleVideoString = tmpStrings[1];
			Log.i("AdsAdmobController", "VungleVideoPlacements:" + tmpVungleVideoString);
			if (!tmpVungleVideoString.isEmpty())
				m_vungleVideoPlacements = tmpVungleVideoString.split("\\|");
		}
		if (tmpStrings.length > 2) {
			tmpVunglePageString = tmpStrings[2];
			Log.i("AdsAdmobController", "VunglePagePlacements:" + tmpVunglePageString);
			if (!tmpVunglePageString.isEmpty())
				m_vunglePagePlacements = tmpVunglePageString.split("\\|");
		}
	}

	/**
	 * isRewarded does not change the request, so both kinds of ad get a default AdRequest.
	 */
	public static AdRequest makeAdRequest(boolean isRewarded) {
		return new AdRequest.Builder()
                .build();
	}
	
	/**
	 * Ready only when a Video or Page unit exists for the placement and reports ready; a placement
	 * that was never loaded gives false.
	 */
	public static boolean isAdsReady(AdsGroupController.AdsType type, String placementID) {	
		if (!m_isInit) return false;
		switch (type) {
			case Video: {
				AdsAdmobVideoUnit tmpUnit = m_videoUnits.get(placementID);
				if (tmpUnit == null || !tmpUnit.isReady()) return false;
				break;
			}
			case Page: {
				AdsAdmobPageUnit tmpUnit = m_pageUnits.get(placementID);
				if (tmpUnit == null || !tmpUnit.isReady()) return false;
				break;
			}
			case Native: {
				return false;
			}
			default: {
				return false;
			}
		}			

		return true;	
	}
	
	public static void loadAds(AdsGroupController.AdsType type, String placementID) {
		if (!m_isInit) return;
		switch (type) {
			case Video: {
				AdsAdmobVideoUnit tmpUnit = m_videoUnits.get(placementID);
				// The unit is created on first load and reused after that, so repeated loads for
				// the same placement share one unit and its load state.
				if (tmpUnit == null) {
					tmpUnit = new AdsAdmobVideoUnit(m_activity, placementID);
					m_videoUnits.put(placementID, tmpUnit);
				}
				tmpUnit.startLoad();
				break;
			}
			case Page: {
                AdsAdmobPageUnit tmpUnit = m_pageUnits.get(placementID);
				if (tmpUnit == null) {
                    tmpUnit = new AdsAdmobPageUnit(m_activity, placementID);
					m_pageUnits.put(placementID, tmpUnit);
				}
				tmpUnit.startLoad();
				break;
			}
			default: {
				break;
			}
		}
	}
	
	public static void showAds(AdsGroupController.AdsType type, int unitID, String placementID) {
		if (!m_isInit) return;
		switch (type) {
			case Video: {
				AdsAdmobVideoUnit tmpUnit = m_videoUnits.get(placementID);
				if (tmpUnit != null) {
					tmpUnit.startShow(unitID);
				} else {
					// With no unit for the placement, the close is reported at once as not
					// completed, so the script is not left waiting for a callback.
					onAdsClosed(unitID, false, type);
				}
				break;
			}

			case Page: {
                AdsAdmobPageUnit tmpUnit = m_pageUnits.get(placementID);
				if (tmpUnit != null) {
					tmpUnit.startShow(unitID);
				} else {
					onAdsClosed(unitID, false, type);
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	public static void doAdsClose(AdsGroupController.AdsType type, String placementID) {
		// Admob has nothing to close here beyond the init check.
		if (!m_isInit) return;
	}

	public static void onAdsReady(String placementID) {
		AdsGroupController.onAdsReady(placementID);
	}
	
	public static void onAdsLoadError(String placementID, boolean isNoFill) {
		AdsGroupController.onAdsLoadError(placementID, isNoFill);
	}
	
	public static void onAdsClosed(int unitID, boolean isCompleted, AdsGroupController.AdsType type) {
		AdsGroupController.onAdsClosed(unitID, isCompleted, type);
	}

    public static void destroy() {
	    if (!m_isInit) return;
	    // Clearing m_isInit first makes every other entry point return early during and after
	    // teardown.
	    m_isInit = false;
	    m_activity = null;
	    // The shared rewarded instance is torn down through its static method, while page units
	    // are only removed from their map.
	    AdsAdmobVideoUnit.destroy();
	    m_pageUnits.clear();
	    m_videoUnits.clear();
	}

	public static void pause() {
	    if (!m_isInit) return;
	    // Only the shared rewarded instance gets pause and resume; interstitial units have none
	    // here.
	    AdsAdmobVideoUnit.pause();
	}

	public static void resume() {
		if (!m_isInit) return;
		AdsAdmobVideoUnit.resume();
	}
}
