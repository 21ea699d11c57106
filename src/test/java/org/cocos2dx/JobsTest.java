/*
 * Drives AdsGroupController as the game's script does, through load, readiness, show, close,
 * destroy and scene calls, and checks the scripts the bridge logs and the events the Umeng shadows
 * record. Each test gets a freshly started AppActivity from GameTest. Ad answers run only when
 * js() idles the main looper, so a check of js() must follow the calls whose answers it expects.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2dx.statistics.Um_Fb_SDKManger;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** One test a job, driven as the game's JavaScript drives it. */
public class JobsTest extends GameTest {

    @Test
    public void networkInitLetsFacebookAndAdmobLoad() {
        AdsGroupController.loadAds(1, 2, "FB_PAGE", "1");
        AdsGroupController.loadAds(2, 2, "ADMOB_PAGE", "2");
        assertEquals(List.of(), js());

        // Admob's setup string can also come through sendAdmobString instead of a second
        // doAdsInit. After both, the same two loads answer ready, in call order.
        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.sendAdmobString("ADMOB_APP;VIDEO1|VIDEO2;PAGE1");
        AdsGroupController.loadAds(1, 2, "FB_PAGE", "1");
        AdsGroupController.loadAds(2, 2, "ADMOB_PAGE", "2");
        assertEquals(List.of("onAdsReady(\"FB_PAGE:0\")", "onAdsReady(\"ADMOB_PAGE:0\")"), js());
    }

    @Test
    public void loadCountsTheRequestAndAnswersReady() {
        initBothNetworks();
        AdsGroupController.loadAds(2, 1, "ADMOB_VIDEO", "4004");
        assertEquals(List.of("onAdsReady(\"ADMOB_VIDEO:0\")"), js());
        // One video load records the general adsRequire, then vedioAdsRequire whose type is the
        // fourth argument, 4004, with value 1.
        assertEquals(List.of("adsRequire", "vedioAdsRequire{type=4004} 1"), umeng);
    }

    @Test
    public void placementIsReadyOnceLoaded() {
        initBothNetworks();
        AdsGroupController.loadAds(1, 1, "FB_VIDEO", "1");
        // The loaded answer is still queued on the main looper, so this is false until js() on the
        // next line runs it.
        assertFalse(AdsGroupController.isAdsReady(1, 1, "FB_VIDEO"));
        js();
        assertTrue(AdsGroupController.isAdsReady(1, 1, "FB_VIDEO"));
        assertFalse(AdsGroupController.isAdsReady(1, 1, "FB_VIDEO_2"));
    }

    @Test
    public void showCountsBlocksNativeAdsAndAnswersClosed() {
        initBothNetworks();
        AdsGroupController.loadAds(2, 2, "ADMOB_PAGE", "7");
        js();
        umeng.clear();
        AdsGroupController.showAds(2, 2, 7, "ADMOB_PAGE");
        assertTrue(AdsGroupController.isCancelPlatformCallNativeAds());
        // The closed answer carries the type code 7 given to showAds, not the placement id, and 1
        // after the colon.
        assertEquals(List.of("onAdsClosed(\"7:1\")"), js());
        assertEquals(List.of("adsShow", "pageAdsShow{type=7} 1"), umeng);
    }

    @Test
    public void destroyDropsAFacebookUnitAndCloseDoesNothing() {
        initBothNetworks();
        AdsGroupController.loadAds(1, 2, "FB_PAGE", "1");
        AdsGroupController.loadAds(2, 2, "ADMOB_PAGE", "2");
        js();
        // Closing either network's page sends nothing and leaves both placements ready. Only
        // destroyAds, shown here for Facebook, makes a placement not ready.
        AdsGroupController.doAdsClose(1, 2, "FB_PAGE");
        AdsGroupController.doAdsClose(2, 2, "ADMOB_PAGE");
        assertEquals(List.of(), js());
        assertTrue(AdsGroupController.isAdsReady(1, 2, "FB_PAGE"));
        assertTrue(AdsGroupController.isAdsReady(2, 2, "ADMOB_PAGE"));

        AdsGroupController.destroyAds(1, 2, "FB_PAGE");
        assertFalse(AdsGroupController.isAdsReady(1, 2, "FB_PAGE"));
    }

    @Test
    public void sceneAndEchoReachJavaScript() {
        AdsGroupController.showAdsScene("level2");
        AdsGroupController.jsSend("hello");
        assertEquals("hello", ShadowLog.getLogsForTag("test").get(0).msg);
        assertEquals(List.of("showAdsScene(\"0:level2\")", "jsLog(\"javaSend1\")"), js());
    }

    @Test
    public void sceneAskCountReachesUmeng() {
        // The scene name loses its space, so "main menu" becomes the event id mainmenu, with
        // type=ask and value 1.
        Um_Fb_SDKManger.adsAskStatistical("adsScenceAskCount", "main menu");
        assertEquals(List.of("mainmenu{type=ask} 1"), umeng);
    }
}
