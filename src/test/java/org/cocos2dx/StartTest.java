package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ActivityController<AppActivity> m_activity;

    @Before
    public void start() {
        m_activity = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @After
    public void close() {
        m_activity.pause().stop().destroy();
    }

    /** What reached JavaScript, the window.AdsGroupPlatformTool prefix left out. */
    static List<String> js() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            sent.add(item.msg.replace("window.AdsGroupPlatformTool.", ""));
        }
        ShadowLog.clear();
        return sent;
    }

    @Test
    public void startedActivityLoadsAndShowsAnAudienceNetworkPage() {
        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.loadAds(1, 2, "FB_PAGE_R", "4001");
        assertEquals(List.of("onAdsReady(\"FB_PAGE_R:0\")"), js());

        AdsGroupController.showAds(1, 2, 4001, "FB_PAGE_R");
        assertEquals(List.of("onAdsClosed(\"4001:1\")"), js());
    }
}
