/*
 * Stand-in for the Cocos engine's bridge into its JavaScript engine, which is not served here.
 * No script runs: evalString writes the script to android.util.Log under this class's name.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String script) {
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}
