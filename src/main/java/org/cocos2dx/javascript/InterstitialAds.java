/*
 * Manages one interstitial ad. init stores the context and creates the ad, and showInterstitialAds
 * requests a load with this instance as the listener. A successful load shows the ad immediately.
 * A load failure, a render failure or the ad closing each call back into the game activity to
 * signal that the flow has ended. The context passed to init must be an AppActivity, because it is
 * cast to both Activity and AppActivity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.InterstitialAd;

public class InterstitialAds implements InterstitialAd.InterstitialAdLoadListener, InterstitialAd.InterstitialAdInteractionListener {

    private static final String TAG = "InterstitialAds";

    private InterstitialAd mInterstitialAd;

    /**
     * Stays null until init runs, so any callback that arrives before init fails on the casts.
     */
    private Context this_activity = null;

    public void init(Context activity) {

        Log.e(TAG, "==== init 插屏广告 ====");

        this.this_activity = activity;

        mInterstitialAd = new InterstitialAd ();
    }


    @Override
    public void onAdLoadSuccess() {
        Log.e(TAG, "==== 插屏请求成功 ====");
        // Showing from the load callback displays every successful request at once, and this
        // instance receives the interaction events.
        mInterstitialAd.show((Activity) this_activity, this);
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        Log.e(TAG, "==== 插屏请求失败 ====" + "code: " + code + "错误描述: " + message);
        closeInterstitialView();
    }

    /**
     * Video lifecycle events are ignored, so only a close or a failure ends the flow.
     */
    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoEnd() {

    }

    @Override
    public void onAdClick() {
        Log.e(TAG, "==== 插屏广告被点击 ====");
    }

    @Override
    public void onAdShow() {
        Log.e(TAG, "==== 插屏广告展示 ====");
    }

    @Override
    public void onAdClosed() {
        Log.e(TAG, "==== 插屏广告关闭 ====");
        closeInterstitialView();
    }

    @Override
    public void onRenderFail(int code, String message) {
        Log.e(TAG, "==== 插屏广告渲染失败 ====");
        closeInterstitialView();
    }

    public void showInterstitialAds() {
        Log.e(TAG, "==== 请求显示插屏 ====");
        // Before init this check skips the request, so the game activity gets no finish
        // notification.
        if (mInterstitialAd != null) {
            // The outcome arrives asynchronously through onAdLoadSuccess or onAdLoadFailed.
            mInterstitialAd.loadAd("插屏暂不需要", this);
        }
    }



    // Tells the game activity that the interstitial flow has ended
    private void closeInterstitialView() {
        ((AppActivity) this_activity).playInterstitialFinish();
    }
}
