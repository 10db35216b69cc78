/*
 * Checks the launch path: the splash activity from the launcher intent, its hand-off to
 * AppActivity, and how the splash behaves when paused or launched a second time. The next started
 * activity is read from Robolectric's shadow, which consumes it, so null means the splash has not
 * asked for the game since the last check.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {
    @Test
    public void launcherShowsSplashThenGameWithEveryPartReady() {
        launch();
        ViewGroup content = app.findViewById(android.R.id.content);
        // banner, native slots (NativeAdvanceBig has 3 layouts, Insert and Star 2 each), web overlay
        assertEquals(11, content.getChildCount());
    }

    private static String started(ActivityController<SplashAds> splash) {
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashWaitsForResumeWhenItsAdEndsWhilePaused() {
        // The splash's ad ends on the main looper. The hand-off has to wait while the splash is
        // paused and happen on the next resume.
        ActivityController<SplashAds> splash = Robolectric.buildActivity(SplashAds.class).create().start().resume();
        splash.pause();
        idle(); // the ad ends while the splash is paused
        assertNull(started(splash));
        splash.resume();
        assertEquals(AppActivity.class.getName(), started(splash));
        splash.pause();
        // A skip while the splash is paused is also deferred until resume.
        splash.get().onAdSkip();
        assertNull(started(splash));
        splash.resume();
        assertEquals(AppActivity.class.getName(), started(splash));
        splash.pause();
        // A load error starts the game at once, even though the splash is paused.
        splash.get().onError(new MMAdError(1, "no fill"));
        assertEquals(AppActivity.class.getName(), started(splash));
    }

    @Test
    public void secondLaunchThatIsNotTaskRootFinishesAtOnce() {
        ActivityController<SplashAds> splash = Robolectric.buildActivity(SplashAds.class);
        // The splash is not the task root, as with a second launch into a running task. It
        // finishes during setup without starting anything.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        assertTrue(splash.get().isFinishing());
        assertNull(started(splash));
    }
}
