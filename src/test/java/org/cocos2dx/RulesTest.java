/*
 * Pins the rules the job tests rest on: how platform codes map to networks, when a load fails,
 * what a show answers, how long the native-ads block lasts, and which statistics key picks which
 * Umeng call.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.cocos2dx.statistics.Um_Fb_SDKManger;
import org.junit.Test;

/** The rules the jobs rest on: code mapping, load, show, the native-ads block, statistics keys. */
public class RulesTest extends GameTest {

    @Test
    public void unknownPlatformIsFacebookAndOnlyPagesAndVideosOfFacebookAndAdmobAreReady() {
        // Codes 0 and 9 act as Facebook here. Init with 0 and load with 9 make FB_PAGE ready, and
        // isAdsReady with 0 finds it, yet isAdsReady with 3 does not.
        AdsGroupController.doAdsInit(0, 2, "");
        AdsGroupController.doAdsInit(2, 1, "ADMOB_APP");
        AdsGroupController.loadAds(9, 2, "FB_PAGE", "1");
        AdsGroupController.loadAds(2, 2, "ADMOB_PAGE", "2");
        assertEquals(List.of("onAdsReady(\"FB_PAGE:0\")", "onAdsReady(\"ADMOB_PAGE:0\")"), js());

        assertTrue(AdsGroupController.isAdsReady(0, 2, "FB_PAGE"));
        assertFalse(AdsGroupController.isAdsReady(3, 2, "FB_PAGE"));
        // Types 3 and 4 are never ready, even for placements that loaded as type 2.
        for (int nativeOrOther : new int[] {3, 4}) {
            assertFalse(AdsGroupController.isAdsReady(1, nativeOrOther, "FB_PAGE"));
            assertFalse(AdsGroupController.isAdsReady(2, nativeOrOther, "ADMOB_PAGE"));
        }
    }

    @Test
    public void loadFailsForAnEmptyIdAndForASecondAdmobVideoWhileTheSharedOneIsBusy() {
        initBothNetworks();
        AdsGroupController.loadAds(1, 2, "", "1");
        AdsGroupController.loadAds(2, 2, "", "2");
        AdsGroupController.loadAds(1, 3, "NATIVE", "3");
        // Each empty id fails with an empty placement before ":0", while type 3 sends nothing. All
        // three loads still count adsRequire, but only the page loads add pageAdsRequire.
        assertEquals(List.of("onAdsLoadError(\":0\")", "onAdsLoadError(\":0\")"), js());
        assertEquals(List.of("adsRequire", "pageAdsRequire{type=1} 1", "adsRequire", "pageAdsRequire{type=2} 1",
                "adsRequire"), umeng);

        // Both loads use Admob's single rewarded video, so the second fails while the first is
        // pending, and its error arrives before the first one's ready answer.
        AdsGroupController.loadAds(2, 1, "VIDEO_A", "4");
        AdsGroupController.loadAds(2, 1, "VIDEO_B", "5");
        assertEquals(List.of("onAdsLoadError(\"VIDEO_B:0\")", "onAdsReady(\"VIDEO_A:0\")"), js());
    }

    @Test
    public void unloadedPlacementClosesUncompletedAndRewardedVideosCloseCompleted() {
        initBothNetworks();
        // A placement never loaded closes with 0 after the colon. A rewarded video played to its
        // end closes with 1 and is then no longer ready.
        AdsGroupController.showAds(1, 1, 1, "NEVER_LOADED");
        AdsGroupController.showAds(2, 2, 2, "NEVER_LOADED");
        assertEquals(List.of("onAdsClosed(\"1:0\")", "onAdsClosed(\"2:0\")"), js());

        AdsGroupController.loadAds(1, 1, "FB_VIDEO", "3");
        AdsGroupController.loadAds(2, 1, "ADMOB_VIDEO", "4");
        js();
        umeng.clear();
        AdsGroupController.showAds(1, 1, 3, "FB_VIDEO");
        AdsGroupController.showAds(2, 1, 4, "ADMOB_VIDEO");
        assertEquals(List.of("onAdsClosed(\"3:1\")", "onAdsClosed(\"4:1\")"), js());
        assertFalse(AdsGroupController.isAdsReady(1, 1, "FB_VIDEO"));
        assertEquals(List.of("adsShow", "vedioAdsShow{type=3} 1", "adsShow", "vedioAdsShow{type=4} 1"), umeng);
    }

    @Test
    public void nativeAdsBlockClearsOnlyAfterTheDelay() throws InterruptedException {
        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.loadAds(1, 2, "FB_PAGE", "1");
        js();
        AdsGroupController.showAds(1, 2, 1, "FB_PAGE");
        long beforeClose = System.nanoTime();
        assertEquals(List.of("onAdsClosed(\"1:1\")"), js());
        // Polls at most 200 times at 10 ms, about 2 seconds. The last assert then requires at
        // least 100 ms (100,000,000 ns) from just before the close was read.
        for (int i = 0; i < 200 && AdsGroupController.isCancelPlatformCallNativeAds(); i++) {
            Thread.sleep(10);
        }
        assertFalse(AdsGroupController.isCancelPlatformCallNativeAds());
        assertTrue(System.nanoTime() - beforeClose >= 100_000_000L);
    }

    @Test
    public void statisticsKeysPickTheUmengEvent() {
        Um_Fb_SDKManger.adsAskStatistical("adsScenceShowCount", "main menu");
        Um_Fb_SDKManger.adsAskStatistical("selfEvent", "shop open");
        Um_Fb_SDKManger.adsAskStatistical("StartGame", "level 1");
        Um_Fb_SDKManger.adsAskStatistical("EndGame", "level 1");
        Um_Fb_SDKManger.adsAskStatistical("CompleteGame", "level 2");
        // Each key picks one call. Scene counts become an id with a type, selfEvent sends its text
        // as the id, and the three game keys start, fail and finish a level. An unknown key
        // records nothing.
        Um_Fb_SDKManger.adsAskStatistical("unknownKey", "level 2");
        assertEquals(List.of("mainmenu{type=show} 1", "shop open", "start:level 1", "fail:level 1", "finish:level 2"),
                umeng);
    }
}
