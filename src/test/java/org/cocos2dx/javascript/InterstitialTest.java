/*
 * Checks that each of the three interstitial kinds sends the game its own finish notice, whether
 * the ad closes normally, fails to load or render, or is skipped. The InterstitialAd class shown
 * here answers a load on the main looper and a show with shown then closed at once, so one entry
 * call yields one notice.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.mediation.MMAdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class InterstitialTest extends AppTestBase {
    private static final String PLAY = "window.playInterstitialFinish()";
    private static final String IMAGE = "window.interstitialImageFinish()";
    private static final String VIDEO = "window.interstitialVideoFinish()";

    @Test
    public void interstitialTellsTheGameWhenClosed() {
        launch();
        AppActivity.showInterstitialAd();
        assertEquals(List.of(PLAY), gameCalls());
    }

    @Test
    public void imageInterstitialTellsTheGameWhenClosed() {
        launch();
        AppActivity.showInterstitialImageAd();
        assertEquals(List.of(IMAGE), gameCalls());
    }

    @Test
    public void videoInterstitialAsksToLeaveThenTellsTheGame() {
        launch();
        AppActivity.showInterstitialVideoAd();
        assertEquals(List.of(VIDEO), gameCalls());
        // The video kind also leaves an alert dialog on screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void errorsEndEachFlowAndOnlyAVideoCloseBlocksFor30s() {
        launch();
        MMAdError error = new MMAdError(-1, "no fill");
        // The error callbacks are called directly: one for the plain kind, three for the image
        // kind (load error, skip, render fail) and two for the video kind. That gives six notices
        // in this order.
        app.interstitialAds.onAdLoadFailed(-1, "no fill");
        app.interstitialImageAds.onFullScreenInterstitialAdLoadError(error);
        app.interstitialImageAds.onAdVideoSkipped(null);
        app.interstitialImageAds.onAdRenderFail(null, -1, "bad");
        app.interstitialVideoAds.onFullScreenInterstitialAdLoadError(error);
        app.interstitialVideoAds.onAdRenderFail(null, -1, "bad");
        assertEquals(List.of(PLAY, IMAGE, IMAGE, IMAGE, VIDEO, VIDEO), gameCalls());

        // The first video show after the errors adds a seventh notice. The immediate second show
        // adds none, because a video close blocks the next video for 30 seconds.
        AppActivity.showInterstitialVideoAd();
        assertEquals(7, gameCalls().size());
        AppActivity.showInterstitialVideoAd();
        assertEquals(7, gameCalls().size());
    }
}
