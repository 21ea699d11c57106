/*
 * Checks that AppActivity's pause, resume and destroy reach the ad networks, judged by the scripts
 * js() reads back.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class LifecycleTest extends GameTest {

    @Test
    public void pausedActivityHoldsTheAdmobVideoUntilResumed() {
        initBothNetworks();
        AdsGroupController.loadAds(2, 1, "ADMOB_VIDEO", "5");
        assertEquals(List.of("onAdsReady(\"ADMOB_VIDEO:0\")"), js());

        // While paused, the Admob rewarded video holds each callback of the showing, so nothing
        // reaches JavaScript until resume posts them again.
        m_activity.pause();
        AdsGroupController.showAds(2, 1, 5, "ADMOB_VIDEO");
        assertEquals(List.of(), js());
        m_activity.resume();
        assertEquals(List.of("onAdsClosed(\"5:1\")"), js());
    }

    @Test
    public void closedGameStopsItsAdsAndOpenedAgainLoadsAndShowsOnBothNetworks() {
        initBothNetworks();
        AdsGroupController.loadAds(1, 2, "FB_PAGE_R", "4001");
        AdsGroupController.loadAds(2, 1, "ADMOB_VIDEO_R", "4003");
        // Closing destroys the ads of both networks before their queued ready answers run, so the
        // two loads send nothing.
        close();
        assertEquals(List.of(), js());

        // start() builds a new activity, so doAdsInit has to be repeated before the same
        // placements load again.
        start();
        initBothNetworks();
        AdsGroupController.loadAds(1, 2, "FB_PAGE_R", "4001");
        AdsGroupController.loadAds(2, 2, "ADMOB_PAGE_R", "4002");
        AdsGroupController.loadAds(2, 1, "ADMOB_VIDEO_R", "4003");
        assertEquals(List.of("onAdsReady(\"FB_PAGE_R:0\")", "onAdsReady(\"ADMOB_PAGE_R:0\")",
                "onAdsReady(\"ADMOB_VIDEO_R:0\")"), js());

        AdsGroupController.showAds(1, 2, 4001, "FB_PAGE_R");
        AdsGroupController.showAds(2, 2, 4002, "ADMOB_PAGE_R");
        AdsGroupController.showAds(2, 1, 4003, "ADMOB_VIDEO_R");
        assertEquals(List.of("onAdsClosed(\"4001:1\")", "onAdsClosed(\"4002:1\")", "onAdsClosed(\"4003:1\")"), js());
    }
}
