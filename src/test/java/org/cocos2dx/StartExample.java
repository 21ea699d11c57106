/*
 * Plays one session outside the assertion tests: it starts AppActivity, makes the game's calls on
 * both networks, and after each group prints the call and every script sent to JavaScript. It does
 * not extend GameTest, so GameTest's Umeng shadows are not configured here and the activity is
 * never closed.
 */
package org.cocos2dx;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.statistics.Um_Fb_SDKManger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: Android starts AppActivity, then this makes the calls the game's script makes and
 * prints what goes back to JavaScript. Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * GameTest.js() idles the main looper, so the answers posted by the calls just made are
     * printed under this step's label.
     */
    private static void step(String call) {
        List<String> sent = GameTest.js();
        System.out.println(call);
        for (String script : sent) {
            System.out.println("    -> JavaScript: window.AdsGroupPlatformTool." + script);
        }
    }

    @Test
    public void playTheGameScript() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // setup has already run onCreate, and with it Um_Fb_SDKManger.init, before deviceId is
        // read.
        System.out.println("AppActivity started; Umeng device id: " + Um_Fb_SDKManger.deviceId);

        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.doAdsInit(2, 1, "ca-app-pub-0000000000000000~0000000000;VIDEO1|VIDEO2;PAGE1");
        step("doAdsInit Facebook and Admob");

        AdsGroupController.loadAds(1, 2, "FB_PAGE", "4001");
        AdsGroupController.loadAds(1, 1, "FB_VIDEO", "4002");
        AdsGroupController.loadAds(2, 2, "ADMOB_PAGE", "4003");
        AdsGroupController.loadAds(2, 1, "ADMOB_VIDEO", "4004");
        step("loadAds Page and Video on Facebook and Admob");

        // The previous step idled the looper, so all four loads have answered before readiness is
        // read.
        step("isAdsReady: Facebook Page " + AdsGroupController.isAdsReady(1, 2, "FB_PAGE")
                + ", Facebook Video " + AdsGroupController.isAdsReady(1, 1, "FB_VIDEO")
                + ", Admob Page " + AdsGroupController.isAdsReady(2, 2, "ADMOB_PAGE")
                + ", Admob Video " + AdsGroupController.isAdsReady(2, 1, "ADMOB_VIDEO"));

        AdsGroupController.showAds(1, 2, 4001, "FB_PAGE");
        AdsGroupController.showAds(1, 1, 4002, "FB_VIDEO");
        AdsGroupController.showAds(2, 2, 4003, "ADMOB_PAGE");
        AdsGroupController.showAds(2, 1, 4004, "ADMOB_VIDEO");
        // The block flag is read while building the label, before step idles the looper, so the
        // four showings are still queued.
        step("showAds Page and Video on Facebook and Admob; native ads blocked: "
                + AdsGroupController.isCancelPlatformCallNativeAds());

        AdsGroupController.showAdsScene("level2");
        Um_Fb_SDKManger.adsAskStatistical("adsScenceAskCount", "level 2");
        step("showAdsScene(\"level2\") and adsAskStatistical(\"adsScenceAskCount\", \"level 2\")");
    }
}
