/*
 * Stand-in for the Cocos engine's Cocos2dxActivity, which is not served here. There is no GL
 * view and no GL thread: runOnGLThread runs the task at once, on the caller's thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
