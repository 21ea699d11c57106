/*
 * Checks the start path: a started activity yields a device id and a working Facebook page, and
 * startup still succeeds when reading the phone state is refused.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

import org.cocos2dx.statistics.Um_Fb_SDKManger;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {

    @Test
    public void startedActivityLoadsAndShowsAnAudienceNetworkPage() {
        // setup already ran onCreate, so the statistics manager was initialised before this check.
        assertFalse(Um_Fb_SDKManger.deviceId.isEmpty());
        AdsGroupController.doAdsInit(1, 2, "");
        AdsGroupController.loadAds(1, 2, "FB_PAGE_R", "4001");
        assertEquals(List.of("onAdsReady(\"FB_PAGE_R:0\")"), js());

        AdsGroupController.showAds(1, 2, 4001, "FB_PAGE_R");
        assertEquals(List.of("onAdsClosed(\"4001:1\")"), js());
    }

    @Test
    public void startsWhenThePhoneIdIsRefusedDespiteThePermission() {
        // Closes the activity from @Before so the restart below runs onCreate with the permission
        // granted while the phone state is still refused.
        close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        start();

        Um_Fb_SDKManger.adsAskStatistical("selfEvent", "started");
        // Statistics still work after that start: a selfEvent records its text as the event id.
        assertEquals(List.of("started"), umeng);
    }
}
