/*
 * Connects the game's script entries to the ad parts, the web overlay and the analytics wrapper,
 * and carries finish notices back into the script engine. onCreate stores the instance in the
 * static app field before it initializes any part, so an entry can reach a part only once the
 * activity exists. Each entry passes its work to onUiThread. Each part reports back through the
 * instance finish methods, and callGame turns each notice into a call on window.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import com.i3game.ktzbt.mi.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game activity. It creates every ad part, the web overlay and the statistics, and its static
 * methods are the entries that the game's scripts call; each runs on the UI thread. The finish
 * notices tell the game by evaluating one JavaScript call on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";
    /**
     * Assigned only in onCreate, so after a recreate the entries reach the newest instance. Each
     * lambda below reads this field when it runs, not when it is posted.
     */
    private static AppActivity app = null;

    // Refresh and hide periods of the native slots, in seconds.
    public static int bottomNativeRefreshDur = 30;
    public static int bigNativeRefreshDur = 30;
    /**
     * These periods are public and mutable: NativeTest sets the refresh ones to 10 and 20 seconds
     * and restores 30 afterwards. StarTest-style checks expect the star slot's touch button to
     * stay hidden for gameBottomNativeOffDur seconds after a click.
     */
    public static int gameBottomNativeOffDur = 30;

    // The parts, package-private so that the package can reach them.
    final BannerAds bannerAds = new BannerAds();
    final InterstitialAds interstitialAds = new InterstitialAds();
    final InterstitialImageAds interstitialImageAds = new InterstitialImageAds();
    final InterstitialVideoAds interstitialVideoAds = new InterstitialVideoAds();
    final VideoAds videoAds = new VideoAds();
    final NativeAdvance nativeAdvance = new NativeAdvance();
    final NativeAdvanceAlive nativeAdvanceAlive = new NativeAdvanceAlive();
    final NativeAdvanceBig nativeAdvanceBig = new NativeAdvanceBig();
    final NativeAdvanceInsert nativeAdvanceInsert = new NativeAdvanceInsert();
    final NativeAdvanceStar nativeAdvanceStar = new NativeAdvanceStar();
    final OpenHtml openHtml = new OpenHtml();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parts are initialized only after super.onCreate. StartTest expects them to add
        // eleven views to the content frame.
        super.onCreate(savedInstanceState);
        // Published before any part is initialized, so a request that a part triggers during its
        // own init already finds the instance.
        app = this;
        Log.e(TAG, "==== 初始化 AppActivity ====");
        // The wrapper keeps this activity as the context for every later event, so it is
        // initialized before any entry can send one.
        umengManager.getInstance().init(this);
        // The banner goes first so that its container is the content frame's first child, which is
        // the one the tests' banner() helper reads.
        bannerAds.init(this);
        interstitialAds.init(this);
        interstitialImageAds.init(this);
        interstitialVideoAds.init(this);
        videoAds.init(this);
        nativeAdvance.init(this);
        nativeAdvanceAlive.init(this);
        nativeAdvanceBig.init(this);
        nativeAdvanceInsert.init(this);
        nativeAdvanceStar.init(this);
        openHtml.init(this);
    }

    // Runs a game request on the UI thread; requests before the activity exists are dropped.
    private static void onUiThread(Runnable task) {
        // runOnUiThread runs the task at once when the caller is already on the UI thread and
        // posts it otherwise. Either way, the script thread never touches views itself.
        if (app != null) {
            app.runOnUiThread(task);
        }
    }

    //==================entries for the game's scripts=====================
    public static void showBannerAd() {
        onUiThread(() -> app.bannerAds.showBanner());
    }

    public static void hideBannerAd() {
        onUiThread(() -> app.bannerAds.hideBanner());
    }

    public static void showInterstitialAd() {
        onUiThread(() -> app.interstitialAds.showInterstitialAds());
    }

    public static void showInterstitialImageAd() {
        onUiThread(() -> app.interstitialImageAds.showInterstitialImageAds());
    }

    public static void showInterstitialVideoAd() {
        onUiThread(() -> app.interstitialVideoAds.showInterstitialVideoAds());
    }

    public static void showVideoAd() {
        onUiThread(() -> app.videoAds.showVideo());
    }

    /**
     * The arguments pass through unchanged. Per NativeTest, offy 40 becomes a 40-pixel translation
     * of the ad container. statisticsData "e1#t1#e2#t2" yields the show event e1 {type=t1} and the
     * click event e2 {type=t2}, and useBtnAction true starts an animation on the click button.
     */
    public static void showNativeAd(boolean isTouch, int offy, String statisticsData, int styleType, boolean useBtnAction) {
        onUiThread(() -> app.nativeAdvance.showAd(isTouch, offy, statisticsData, styleType, useBtnAction));
    }

    public static void hideNativeAd() {
        onUiThread(() -> app.nativeAdvance.hideAd());
    }

    public static void showNativeAliveAd(boolean isTouch, int offy, String statisticsData, int styleType, boolean useBtnAction) {
        onUiThread(() -> app.nativeAdvanceAlive.showAd(isTouch, offy, statisticsData, styleType, useBtnAction));
    }

    public static void hideNativeAliveAd() {
        onUiThread(() -> app.nativeAdvanceAlive.hideAd());
    }

    public static void showNativeBigAd(boolean isTouch, int offy, String statisticsData, int styleType, boolean useBtnAction) {
        onUiThread(() -> app.nativeAdvanceBig.showAd(isTouch, offy, statisticsData, styleType, useBtnAction));
    }

    public static void hideNativeBigAd() {
        onUiThread(() -> app.nativeAdvanceBig.hideAd());
    }

    public static void showNativeInsertAd(boolean isTouch, int offy, String statisticsData, int styleType, boolean useBtnAction) {
        onUiThread(() -> app.nativeAdvanceInsert.showAd(isTouch, offy, statisticsData, styleType, useBtnAction));
    }

    public static void hideNativeInsertAd() {
        onUiThread(() -> app.nativeAdvanceInsert.hideAd());
    }

    public static void showNativeStarAd(boolean isTouch, int offy, String statisticsData, int styleType, boolean useBtnAction) {
        onUiThread(() -> app.nativeAdvanceStar.showAd(isTouch, offy, statisticsData, styleType, useBtnAction));
    }

    public static void hideNativeStarAd() {
        onUiThread(() -> app.nativeAdvanceStar.hideAd());
    }

    public static void openUrl(String url) {
        onUiThread(() -> app.openHtml.openUrl(url));
    }

    /**
     * Each event carries exactly one attribute. For example, ("level_end", "level", "3") reaches
     * the SDK as level_end with {level=3}.
     */
    public static void onEventMap(String eventId, String key, String value) {
        onUiThread(() -> umengManager.getInstance().onEventMap(eventId, key, value));
    }

    public static void showExitDialog() {
        // This is posted like every other entry because the dialog has to be built on the UI
        // thread.
        onUiThread(() -> app.javaShowExitDialog());
    }

    //==================notices to the game=====================
    private void callGame(String call) {
        // Each notice becomes the script text window.<call>, for example
        // window.showVideoFinish(1), and it is queued to the GL thread where the Cocos2d-x script
        // engine runs.
        runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("window." + call));
    }

    public void playInterstitialFinish() {
        callGame("playInterstitialFinish()");
    }

    public void interstitialImageFinish() {
        callGame("interstitialImageFinish()");
    }

    public void interstitialVideoFinish() {
        callGame("interstitialVideoFinish()");
    }

    public void showNativeFinish() {
        callGame("showNativeFinish()");
    }

    // state: 1 the reward is earned, 2 it is not.
    public void showVideoFinish(int state) {
        // The number is concatenated as a literal argument, so the script receives a number, not a
        // string.
        callGame("showVideoFinish(" + state + ")");
    }

    /**
     * Asks whether to leave the game: yes ends the activity, no dismisses the dialog.
     */
    public void javaShowExitDialog() {
        // The dialog is built on this activity because an AlertDialog needs an activity window.
        // The yes listener runs on the UI thread, so finish() ends this activity directly.
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_yes, (dialog, which) -> finish())
                .setNegativeButton(R.string.exit_no, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
