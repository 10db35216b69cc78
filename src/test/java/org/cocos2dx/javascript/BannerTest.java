/*
 * Drives the banner through AppActivity's static entries and checks its container's visibility and
 * how many times it reloads. Reloads are counted from BannerAds log lines that carry the reload
 * marker. idleFor advances the main looper's clock, so the 30-second timers are crossed without
 * real waiting.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

public class BannerTest extends AppTestBase {
    @Test
    public void gameShowsAndHidesTheBanner() {
        launch();
        AppActivity.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, banner().getVisibility());
        AppActivity.hideBannerAd();
        assertEquals(View.GONE, banner().getVisibility());
    }

    private static long reloads() {
        return messages("BannerAds").stream().filter(m -> m.contains("重新拉取")).count();
    }

    @Test
    public void bannerReloadsAfter30sAndIsNotShownFor20sAfterDismiss() {
        launch();
        AppActivity.showBannerAd();
        idle();
        AppActivity.hideBannerAd();
        idleFor(29);
        AppActivity.showBannerAd();
        // After 29 seconds a show has produced one reload, and the banner is visible again.
        assertEquals(1, reloads());
        assertEquals(View.VISIBLE, banner().getVisibility());
        idleFor(1);
        AppActivity.showBannerAd();
        // At the 30-second mark a further show adds a second reload.
        assertEquals(2, reloads());

        // After a dismiss, a show within 30 seconds of the last load stays hidden. The show after
        // 30 seconds reloads a third time, but the banner stays hidden even after the looper
        // idles.
        app.bannerAds.onAdDismissed();
        AppActivity.hideBannerAd();
        AppActivity.showBannerAd(); // within 30 s of the last load
        assertEquals(View.GONE, banner().getVisibility());
        idleFor(30);
        AppActivity.showBannerAd();
        idle();
        assertEquals(3, reloads());
        assertEquals(View.GONE, banner().getVisibility());
    }

    @Test
    public void aFirstLoadWithNoAdShowsNothing() {
        launch();
        // A new BannerAds instance whose first load answers with an empty list adds the last child
        // of the content frame, and that child has to stay hidden.
        BannerAds fresh = new BannerAds();
        fresh.init(app);
        fresh.showBanner();
        fresh.onBannerAdLoaded(List.of());
        ViewGroup content = app.findViewById(android.R.id.content);
        assertEquals(View.GONE, content.getChildAt(content.getChildCount() - 1).getVisibility());
    }
}
