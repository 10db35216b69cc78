// Stand-in for the Cocos2d-x engine's JavaScript bridge, which can't be had here: there is no script
// engine, so the script handed to the game is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
