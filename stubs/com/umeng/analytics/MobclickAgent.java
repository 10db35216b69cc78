// Stand-in for umeng's analytics SDK, which can't be had here: the event is logged, not sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Log.i(TAG, eventId + " " + attributes);
    }
}
