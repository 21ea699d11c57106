package org.cocos2dx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts AppActivity as Android does and closes it after each test. What reaches JavaScript is
 * read from the engine bridge's log, and what reaches Umeng from the shadows below, declared in
 * this class's @Config for every test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GameTest.ShadowMobclickAgent.class, GameTest.ShadowUMGameAgent.class})
public abstract class GameTest {

    /** Every Umeng event, in order, as "id", "id{map} value" or "level:label". */
    static final List<String> umeng = new ArrayList<>();

    // Replaced by start(), so a test may call close() and then start() again. @After closes
    // whichever activity is current.
    ActivityController<AppActivity> m_activity;

    @Before
    public void start() {
        // setup() runs create through resume, so onCreate has bound the bridge before any test
        // call.
        m_activity = Robolectric.buildActivity(AppActivity.class).setup();
        // Drains what start-up sent to JavaScript and then drops the Umeng events it caused, so
        // each test sees only its own.
        js();
        umeng.clear();
    }

    @After
    public void close() {
        m_activity.pause().stop().destroy();
    }

    // Platform 1 is Facebook and platform 2 is Admob, as StartExample labels them.
    static void initBothNetworks() {
        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.doAdsInit(2, 1, "ADMOB_APP;VIDEO1|VIDEO2;PAGE1");
    }

    /** Lets the ads answer, then takes what reached JavaScript, the window.AdsGroupPlatformTool. prefix left out. */
    static List<String> js() {
        // Runs the stubs' queued ad callbacks first, so their answers are in the log when it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
            sent.add(item.msg.replace("window.AdsGroupPlatformTool.", ""));
        }
        // Clears every tag, not just the bridge's. Read other tags before calling this, as
        // JobsTest does with "test".
        ShadowLog.clear();
        return sent;
    }

    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {

        @Implementation
        protected static void onEvent(Context context, String eventId) {
            umeng.add(eventId);
        }

        @Implementation
        protected static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
            umeng.add(eventId + map + " " + value);
        }
    }

    @Implements(UMGameAgent.class)
    public static class ShadowUMGameAgent {

        @Implementation
        protected static void startLevel(String level) {
            umeng.add("start:" + level);
        }

        @Implementation
        protected static void failLevel(String level) {
            umeng.add("fail:" + level);
        }

        @Implementation
        protected static void finishLevel(String level) {
            umeng.add("finish:" + level);
        }
    }
}
