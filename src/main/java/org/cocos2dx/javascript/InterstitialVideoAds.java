/*
 * Requests a full-screen interstitial on each showInterstitialVideoAds call and shows it when it
 * loads, unless the cooldown begun by the previous close is still running. A close starts a 30 s
 * timer, then notifies the activity through javaShowExitDialog and interstitialVideoFinish. A load
 * error or render failure notifies the activity without a cooldown, while a skip or a null loaded
 * ad only logs. init must run before any request.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Works like the image interstitial, but refuses new requests for 30 s after a close.
 */
public class InterstitialVideoAds implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    private static final String TAG = "InterstitialVideoAds";
    private AppActivity this_activity = null;
    private MMAdFullScreenInterstitial mInterstitialAd_Video = null;
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();

    private Timer timer = null;
    /**
     * Volatile because the timer thread sets it back to true while showInterstitialVideoAds reads
     * it.
     */
    private volatile boolean timerEnd = true;

    //==================init=====================
    public void init(AppActivity this_activity) {
        Log.e(TAG, "==== 初始化 (视频)插屏 ====");
        this.this_activity = this_activity;
        mInterstitialAd_Video = new MMAdFullScreenInterstitial(this_activity, "YOUR_INTERSTITIAL_VIDEO_AD_ID");
        mInterstitialAd_Video.onCreate();
    }


    //==================请求广告 添加视图容器=====================
    private void loadInterstitialVideo() {
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.viewWidth = 1080;
        mMAdConfig.viewHeight = 1920;
        mMAdConfig.setInsertActivity(this_activity);
        mInterstitialAd_Video.load(mMAdConfig, this);
    }


    // ===================(视频)插屏广告回调监听器============================
    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        Log.e(TAG, "==== (视频)插屏请求成功 ====");
        if (ad != null) {
            // setValue must be called on the main thread, so this callback must arrive there.
            mAd.setValue(ad);
            mAd.getValue().setInteractionListener(this);
            mAd.getValue().showAd(this_activity);
        } else {
            // Nothing is shown and the activity is not told.
            Log.e(TAG, "==== (视频)插屏数据异常，禁止显示 ====");
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== (视频)插屏请求失败 ====错误码: " + mmAdError);
        closeInterstitialView();
    }

    //====================监听器=========================

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_显示 ====");
        mAd.setValue(null);
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_点击 ====");
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_完成 ====");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (视频)插屏广告_关闭 ====");
        // The cooldown starts before the activity is notified, so a request made from that
        // notification is already refused.
        forbidShowAd(30);
        //======关闭插屏view
        closeInterstitialView();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // A skip neither starts the cooldown nor notifies the activity.
        Log.e(TAG, "==== (视频)插屏广告_跳过 ====");
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        Log.e(TAG, "==== (视频)插屏广告_显示失败 ====" + "error: " + code + " 错误描述: " + message);
        closeInterstitialView();
    }


    private void forbidShowAd(int time) {
        timerEnd = false;
        if (timer != null) {
            // Cancelling the earlier timer makes each call restart the full period.
            timer.cancel();
        }
        final Timer ownTimer = new Timer();
        timer = ownTimer;

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 取消定时器, which also ends its thread
                timerEnd = true;
                // Cancels the captured Timer, not the field, which a later call may have replaced.
                ownTimer.cancel();
            }
        }, time * 1000);
    }


    /**
     * 请求显示（视频）插屏广告
     */
    public void showInterstitialVideoAds(){
        Log.e(TAG, "==== 请求显示(视频)插屏 ====");
        // timerEnd stays false from a close until the timer fires 30 s later.
        if(timerEnd){
        loadInterstitialVideo();
        }else {
            Log.e(TAG, "==== 禁止显示(视频)插屏,(视频)插屏关闭后30秒禁止再次展示 ====");
        }

    }

    /**
     * 关闭(视频)插屏广告
     */
    private void closeInterstitialView() {
        // Reached on load error, render failure and close; this_activity is null before init.
        this_activity.javaShowExitDialog();
        this_activity.interstitialVideoFinish();
    }

}
