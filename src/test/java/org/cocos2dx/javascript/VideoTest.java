/*
 * Checks the reward video entry: a finished play reports showVideoFinish(1), and every other
 * outcome reports 2. adStillWatched builds an ad whose showAd does nothing, so the test decides
 * how each play ends by calling the part's callbacks itself.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;

import java.util.List;

public class VideoTest extends AppTestBase {
    private static MMRewardVideoAd adStillWatched() {
        return new MMRewardVideoAd("coin", 1) {
            @Override
            public void showAd(Activity activity) {
            }
        };
    }

    @Test
    public void watchedVideoEarnsTheReward() {
        launch();
        AppActivity.showVideoAd();
        assertEquals(List.of("window.showVideoFinish(1)"), gameCalls());
    }

    @Test
    public void noAdSkipOrErrorGiveNoRewardAndEachShowStartsWithout() {
        launch();
        // The launch ad plays through and reports 1. The immediate second show finds no ad and
        // reports 2.
        AppActivity.showVideoAd();
        AppActivity.showVideoAd(); // the next ad has not loaded yet
        MMRewardVideoAd playing = adStillWatched();
        app.videoAds.onRewardVideoAdLoaded(playing);
        AppActivity.showVideoAd();
        // A skip reports 2. The ad is loaded again so that the error path is reached with an ad in
        // hand.
        app.videoAds.onAdVideoSkipped(playing);
        app.videoAds.onRewardVideoAdLoaded(playing);
        AppActivity.showVideoAd();
        // An error during play also reports 2, making four notices in all.
        app.videoAds.onAdError(playing, new MMAdError(-1, "decode"));
        String none = "window.showVideoFinish(2)";
        assertEquals(List.of("window.showVideoFinish(1)", none, none, none), gameCalls());
    }

    private static long loads() {
        // Counts the VideoAds log lines that carry the load-success marker.
        return messages("VideoAds").stream().filter(m -> m.contains("请求成功")).count();
    }

    @Test
    public void aPlayEndedWithoutRewardLoadsTheNextAd() throws InterruptedException {
        launch();
        MMRewardVideoAd playing = adStillWatched();
        app.videoAds.onRewardVideoAdLoaded(playing);
        AppActivity.showVideoAd();
        // Closing without the reward reports 2 and sets off the next load.
        app.videoAds.onAdClosed(playing);
        // the load starts on the reload timer's thread and answers on the main thread
        for (int i = 0; i < 500 && loads() < 3; i++) {
            Thread.sleep(10);
            idle();
        }
        // The newly loaded ad plays through, so this show reports 1.
        AppActivity.showVideoAd();
        assertEquals(List.of("window.showVideoFinish(2)", "window.showVideoFinish(1)"), gameCalls());
    }
}
