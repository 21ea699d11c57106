package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;

import org.cocos2dx.statistics.Um_Fb_SDKManger;
import org.junit.Test;

public class StartTest extends GameTest {

    @Test
    public void startedActivityLoadsAndShowsAnAudienceNetworkPage() {
        assertFalse(Um_Fb_SDKManger.deviceId.isEmpty());
        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.loadAds(1, 2, "FB_PAGE_R", "4001");
        assertEquals(List.of("onAdsReady(\"FB_PAGE_R:0\")"), js());

        AdsGroupController.showAds(1, 2, 4001, "FB_PAGE_R");
        assertEquals(List.of("onAdsClosed(\"4001:1\")"), js());
    }
}
