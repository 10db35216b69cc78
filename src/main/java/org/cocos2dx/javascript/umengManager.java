package org.cocos2dx.javascript;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the game's statistics events to umeng's analytics SDK. init must run before onEventMap.
 */
public class umengManager {
    private static umengManager instance = null;
    private Context appContext = null;

    public static umengManager getInstance() {
        if (instance == null) {
            instance = new umengManager();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context;
    }

    // Sends one event with a single key/value attribute.
    public void onEventMap(String eventId, String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(appContext, eventId, map);
    }
}
