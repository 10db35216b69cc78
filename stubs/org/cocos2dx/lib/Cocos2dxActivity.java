// Stand-in for the Cocos2d-x engine's activity, which can't be had here: no renderer, no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    /** With no GL thread, the task is queued on the main thread, after what runs there now. */
    public void runOnGLThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
