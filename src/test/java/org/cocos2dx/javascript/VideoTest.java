package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;

import java.util.List;

public class VideoTest extends AppTestBase {
    @Test
    public void watchedVideoEarnsTheReward() {
        launch();
        AppActivity.showVideoAd();
        assertEquals(List.of("window.showVideoFinish(1)"), gameCalls());
    }

    @Test
    public void noAdSkipOrErrorGiveNoRewardAndEachShowStartsWithout() {
        launch();
        AppActivity.showVideoAd();
        AppActivity.showVideoAd(); // the next ad has not loaded yet
        // an ad the user is still watching
        MMRewardVideoAd playing = new MMRewardVideoAd("coin", 1) {
            @Override
            public void showAd(Activity activity) {
            }
        };
        app.videoAds.onRewardVideoAdLoaded(playing);
        AppActivity.showVideoAd();
        app.videoAds.onAdVideoSkipped(playing);
        app.videoAds.onRewardVideoAdLoaded(playing);
        AppActivity.showVideoAd();
        app.videoAds.onAdError(playing, new MMAdError(-1, "decode"));
        String none = "window.showVideoFinish(2)";
        assertEquals(List.of("window.showVideoFinish(1)", none, none, none), gameCalls());
    }
}
