package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.AdsGroupController;
import org.cocos2dx.admob.AdsAdmobController;
import org.cocos2dx.facebook.AdsFacebookController;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.statistics.Um_Fb_SDKManger;

/**
 * The game's activity. It binds the ads bridge and the statistics to itself when created, and
 * passes its lifecycle on to the ad networks.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the ads bridge and the statistics bind to an activity that
        // has already been created.
        AdsGroupController.init(this);
        Um_Fb_SDKManger.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsAdmobController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, Admob holds a video's callbacks. LifecycleTest expects the video's close
        // to reach JavaScript only after onResume.
        AdsAdmobController.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdsAdmobController.destroy();
        AdsFacebookController.destroy();
    }
}
