package org.cocos2dx;

import static org.cocos2dx.StartTest.js;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {

    private static void initBothNetworks() {
        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.doAdsInit(2, 1, "ADMOB_APP");
    }

    @Test
    public void aGameOpenedAgainInTheSameProcessLoadsAndShowsOnBothNetworks() {
        ActivityController<AppActivity> first = Robolectric.buildActivity(AppActivity.class).setup();
        initBothNetworks();
        AdsGroupController.loadAds(1, 2, "FB_PAGE_R", "4001");
        AdsGroupController.showAds(1, 2, 4001, "FB_PAGE_R");
        // The user closes the game while an Admob video is still loading.
        AdsGroupController.loadAds(2, 1, "ADMOB_VIDEO_R", "4003");
        first.pause().stop().destroy();
        js();

        ActivityController<AppActivity> second = Robolectric.buildActivity(AppActivity.class).setup();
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
        second.pause().stop().destroy();
    }
}
