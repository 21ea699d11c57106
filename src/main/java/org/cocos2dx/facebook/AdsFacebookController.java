/*
 * Keeps at most one rewarded-video unit and one interstitial ("Page") unit per placement id in two
 * static maps, and passes unit events on to AdsGroupController. init must run first: every entry
 * point except the three forwarding callbacks returns early before it. loadAds replaces any
 * existing unit with a new one and starts its load; isAdsReady polls that unit, and showAds hands
 * it a caller unit id. When the ad closes, the unit calls onAdsClosed with that id, which destroys
 * and removes the unit, so the placement needs another loadAds before it can show again. Native is
 * accepted but never loads, shows or reports ready.
 */
package org.cocos2dx.facebook;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.AdsGroupController;

public class AdsFacebookController {

    private static boolean m_isInit = false;
    private static Activity m_activity = null;
    /**
     * Keyed by placement id, so a second load for the same id replaces the first unit. Both maps
     * are null until the first init.
     */
    private static Map<String, AdsFacebookVideoUnit> m_videoUnits = null;
    private static Map<String, AdsFacebookPageUnit> m_pageUnits = null;

    public static void init(Activity activity) {

        // Repeat calls keep the first activity and maps. After destroy, the next init binds the
        // new activity.
        if (m_isInit) {
            return;
        }
        m_isInit = true;

        m_activity = activity;

        // isAdsReady reads the maps on the script thread while loads write them on the UI thread.
        m_videoUnits = Collections.synchronizedMap(new HashMap<String, AdsFacebookVideoUnit>());
        m_pageUnits = Collections.synchronizedMap(new HashMap<String, AdsFacebookPageUnit>());
    }

    /**
     * Returns true only when a unit exists for the id and its own ready flag is set. An unknown
     * id, a unit still loading, a broken unit and the Native type all give false.
     */
    public static boolean isAdsReady(final AdsGroupController.AdsType type, final String placementId) {

        if (!m_isInit) {
            return false;
        }

        switch (type) {
            case Video:
                AdsFacebookVideoUnit videoUnit = m_videoUnits.get(placementId);
                return videoUnit != null && videoUnit.isReady();
            case Page:
                AdsFacebookPageUnit pageUnit = m_pageUnits.get(placementId);
                return pageUnit != null && pageUnit.isReady();
            case Native:
                break;
        }

        return false;
    }

    public static void loadAds(final AdsGroupController.AdsType type, final String placementId) {

        if (!m_isInit) {
            return;
        }

        // Each load gets a brand-new unit because a unit that has errored or closed is marked
        // broken and ignores startLoad. Reloading the old unit would therefore never fire a
        // callback. For Native this call and the switch below both do nothing.
        destroyAds(type, placementId);

        switch (type) {
            case Video: {
                AdsFacebookVideoUnit unit = new AdsFacebookVideoUnit(m_activity, placementId);
                m_videoUnits.put(placementId, unit);

                unit.startLoad();
                break;
            }
            case Page: {
                AdsFacebookPageUnit unit = new AdsFacebookPageUnit(m_activity, placementId);
                m_pageUnits.put(placementId, unit);

                unit.startLoad();
                break;
            }
        }
    }

    public static void destroyAds(final AdsGroupController.AdsType type, final String placementId) {

        if (!m_isInit) {
            return;
        }

        switch (type) {
            case Video: {
                AdsFacebookVideoUnit unit = m_videoUnits.get(placementId);
                if (unit != null) {
                    unit.destroy();
                    m_videoUnits.remove(placementId);
                }
                break;
            }
            case Page: {
                AdsFacebookPageUnit unit = m_pageUnits.get(placementId);
                if (unit != null) {
                    unit.destroy();
                    m_pageUnits.remove(placementId);
                }
                break;
            }
        }
    }

    /**
     * unitID is stored on the unit and comes back in its close callback, which is how onAdsClosed
     * finds the unit again. With no unit for the id, a close with isCompleted false is reported at
     * once. Native produces no callback at all.
     */
    public static void showAds(final AdsGroupController.AdsType type, final int unitID, final String placementId) {

        if (!m_isInit) {
            return;
        }

        switch (type) {
            case Video: {
                AdsFacebookVideoUnit unit = m_videoUnits.get(placementId);
                if (unit != null) {
                    unit.startShow(unitID);
                } else {
                    onAdsClosed(unitID, false, type);
                }
                break;
            }
            case Page: {
                AdsFacebookPageUnit unit = m_pageUnits.get(placementId);
                if (unit != null) {
                    unit.startShow(unitID);
                } else {
                    onAdsClosed(unitID, false, type);
                }
                break;
            }
        }
    }

    public static void doAdsClose(final AdsGroupController.AdsType type, final String placementId) {

        if (!m_isInit) {
            return;
        }
    }

    public static void onAdsReady(final String placementId) {

        AdsGroupController.onAdsReady(placementId);
    }

    public static void onAdsLoadError(final String placementId, boolean isNoFill) {

        AdsGroupController.onAdsLoadError(placementId, isNoFill);
    }

    /**
     * Finds the unit by the id given to showAds, using a linear scan. For example, showAds(Video,
     * 7, "p") sets id 7 on the unit for "p", and a later onAdsClosed(7, ...) finds it and calls
     * destroyAds(Video, "p"). The break right after destroyAds is needed because removing from the
     * map ends safe iteration over its entry set. Only the first unit with a matching id is
     * destroyed. The close is still forwarded when nothing matches, including for Native.
     */
    public static void onAdsClosed(final int unitID, final boolean isCompleted, final AdsGroupController.AdsType type) {

        switch (type) {
            case Video:
                for (Map.Entry<String, AdsFacebookVideoUnit> entry : m_videoUnits.entrySet()) {
                    AdsFacebookVideoUnit videoUnit = entry.getValue();
                    if (videoUnit.getUnitID() == unitID) {
                        destroyAds(AdsGroupController.AdsType.Video, videoUnit.getPlacementId());
                        break;
                    }
                }
                break;
            case Page:
                for (Map.Entry<String, AdsFacebookPageUnit> entry : m_pageUnits.entrySet()) {
                    AdsFacebookPageUnit pageUnit = entry.getValue();
                    if (pageUnit.getUnitID() == unitID) {
                        destroyAds(AdsGroupController.AdsType.Page, pageUnit.getPlacementId());
                        break;
                    }
                }
                break;
        }

        AdsGroupController.onAdsClosed(unitID, isCompleted, type);
    }

    /**
     * Units are destroyed and the maps are cleared. The init flag is reset, so the next init binds
     * a new activity.
     */
    public static void destroy() {

        if (!m_isInit) {
            return;
        }

        // The flag is cleared before the units are destroyed, so any destroyAds reached from here
        // returns early and leaves the maps alone while they are being iterated.
        m_isInit = false;
        m_activity = null;

        for (AdsFacebookPageUnit unit : m_pageUnits.values()) {
            unit.destroy();
        }
        m_pageUnits.clear();

        for (AdsFacebookVideoUnit unit : m_videoUnits.values()) {
            unit.destroy();
        }
        m_videoUnits.clear();
    }
}
