/*
 * Requests a full-screen interstitial each time showInterstitialImageAds is called and shows it as
 * soon as it loads, registering this object for the ad's events. A load failure, close, skip or
 * render failure each end in the activity's interstitialImageFinish, and a shown ad clears the
 * held reference. Nothing is cached and there is no cooldown, so every call starts a fresh
 * request; init must run first.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialImageAds implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener, MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    private static final String TAG = "InterstitialImageAds";
    private AppActivity this_activity = null;
    private MMAdFullScreenInterstitial mInterstitialAd_Image = null;
    /**
     * LiveData.setValue throws unless called on the main thread, so the load and shown callbacks
     * that set it must arrive there.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();

    //==================init=====================
    public void init(AppActivity this_activity) {
        Log.e(TAG, "==== 初始化 (图片)插屏 ====");
        this.this_activity = this_activity;
        mInterstitialAd_Image = new MMAdFullScreenInterstitial(this_activity, "暂无");
        mInterstitialAd_Image.onCreate();
    }


    //==================请求广告 添加视图容器=====================
    private void loadInterstitialImage() {
        MMAdConfig mMAdConfig = new MMAdConfig();
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.viewWidth = 1080;
        mMAdConfig.viewHeight = 1920;
        mMAdConfig.setInsertActivity(this_activity);
        mInterstitialAd_Image.load(mMAdConfig, this);
    }


    // ===================(图片)插屏广告回调监听器============================
    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        Log.e(TAG, "==== (图片)插屏请求成功 ====");
        // A null ad shows nothing and skips closeInterstitialView, so the activity gets no finish
        // call.
        if (ad != null) {
            mAd.setValue(ad);
            // Registered before showAd so the show, close and failure events below reach this
            // object.
            mAd.getValue().setInteractionListener(this);
            mAd.getValue().showAd(this_activity);
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== (图片)插屏请求失败 ====错误码: " + mmAdError);
        closeInterstitialView();
    }

    //====================监听器=========================

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏广告_显示 ====");
        // Cleared once shown, so the ad is not held after display.
        mAd.setValue(null);
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏广告_点击 ====");
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Only logs; the activity is told on onAdClosed.
        Log.e(TAG, "==== (图片)插屏广告_完成 ====");
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏广告_关闭 ====");
        //======关闭插屏view
        closeInterstitialView();
    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        Log.e(TAG, "==== (图片)插屏广告_跳过 ====");
        closeInterstitialView();
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
        Log.e(TAG, "==== (图片)插屏广告_显示失败 ====" + "error: " + code + " 错误描述: " + message);
        closeInterstitialView();
    }


    /**
     * 请求显示（图片）插屏广告
     */
    public void showInterstitialImageAds() {
        Log.e(TAG, "==== 请求显示(图片)插屏 ====");
        // Each call starts a new request, which shows on load.
        loadInterstitialImage();


    }

    /**
     * 关闭(图片)插屏广告
     */
    private void closeInterstitialView() {
        // this_activity is null before init, so init must have run.
        this_activity.interstitialImageFinish();
    }
}
