package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app the way Android does and reads what it hands the game and the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppActivity app;

    /** The launcher intent starts SplashAds, whose ad ends in AppActivity. */
    protected AppActivity launch() {
        // A device's wall clock, not Robolectric's start near 1970.
        SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashAds splash = Robolectric.buildActivity(SplashAds.class, launcher).setup().get();
        idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        app = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        idle();
        return app;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The scripts handed to the game, in order. */
    protected static List<String> gameCalls() {
        idle();
        return messages(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The analytics events sent, as "eventId {key=value}". */
    protected static List<String> events() {
        return messages(MobclickAgent.TAG);
    }

    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The banner's container, the first view that AppActivity's parts add. */
    protected View banner() {
        return ((ViewGroup) app.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
