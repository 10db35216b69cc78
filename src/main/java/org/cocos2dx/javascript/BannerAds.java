/*
 * Manages a single banner ad shown inside a bottom-anchored container laid over the activity's
 * content view. init builds the loader and container, hides the container and requests an ad at
 * once. showBanner marks the banner as wanted and either requests a fresh ad, when 30 s have
 * passed since the last request, or just reveals the container. The load callback keeps the newest
 * ad and shows it only while the banner is wanted and no dismissal cooldown is running. A
 * dismissal starts a 20 s timer, and hideBanner clears the wish and hides the container.
 */
package org.cocos2dx.javascript;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerAds implements  MMBannerAd.AdBannerActionListener,  MMAdBanner.BannerAdListener {
    private static final String TAG = "BannerAds";
    private AppActivity this_activity = null;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private ViewGroup mContainer;
    // Banner广告是否显示的状态
    private boolean isShow = false;
    // 上次Banner广告请求时间
    private long lastLoadBannerTime = 0;
    /**
     * Only the latest cooldown timer is kept, so a new dismissal can cancel the old one.
     */
    private Timer timer = null;
    // Banner广告关闭后的保护定时器是否结束，未结束时禁止显示Banner广告
    volatile boolean timerEnd = true;


    //==================init=====================
    public void init(AppActivity this_activity) {
        Log.e(TAG, "==== init Banner广告 ====");
        this.this_activity = this_activity;
        // On a repeat init the held ad is destroyed, and a new loader and container replace the
        // references.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        mAdBanner = new MMAdBanner(this_activity, "YOUR_BANNER_AD_ID");
        mAdBanner.onCreate();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mContainer = new FrameLayout(this_activity);
        FrameLayout view = this_activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Full width, wrapped height, anchored to the bottom of the content view.
        view.addView(mContainer, params);
        // 默认隐藏banner
        setBannerView(false);
        //提前拉取广告
        loadPortraitAd();
    }

    //==================请求广告 添加视图容器=====================
    private void loadPortraitAd() {
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 90;
        // The ad is given mContainer, whose visibility setBannerView toggles.
        mmAdConfig.setBannerContainer(mContainer);
        mmAdConfig.setBannerActivity(this_activity);
        //请求广告
        mAdBanner.load(mmAdConfig, this);
    }

    //====== 广告请求回调 =====
    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        Log.e(TAG, "==== 请求Banner成功 ====" + isShow);
        // Only the first ad of the list is kept, and the ad it replaces is destroyed. An empty list
        // leaves the previous ad in place, and with none there is nothing to show.
        if (list != null && list.size() > 0) {
            if (mBannerAd != null) {
                mBannerAd.destroy();
            }
            mBannerAd = list.get(0);
        } else if (mBannerAd == null) {
            return;
        }
        // isShow is false before any showBanner and after hideBanner.
        if (!isShow) {
            Log.e(TAG, "==== 禁止显示Banner广告,显示状态为false ====" + isShow);
            return;
        }
        if (!timerEnd) {
            Log.e(TAG, "==== 禁止显示Banner广告,Banner广告关闭后20秒禁止显示 ====" + timerEnd);
            return;
        }
        //显示
        mBannerAd.show(this);
        setBannerView(true);
    }

    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== Banner渲染失败 ====错误描述: " + mmAdError);
    }

    // ===================Banner监听日志==============================
    @Override
    public void onAdShow() {
        Log.e(TAG, "==== Banner展示 ====");
    }

    @Override
    public void onAdClicked() {
        Log.e(TAG, "==== 点击Banner ====");
    }

    @Override
    public void onAdDismissed() {
        Log.e(TAG, "==== Banner关闭 ====");
        // Only blocks later shows; isShow and the container's visibility stay as they are.
        forbidShowAd(20);
    }

    /**
     * 请求显示Banner广告
     */
    public void showBanner(){
        Log.e(TAG, "====  请求显示Banner ====");
        if (this_activity == null) {
            return;
        }
        isShow = true;
        // Whole seconds since the last request. lastLoadBannerTime starts at 0, so the first call
        // always requests; after a request at 100000 ms, a call at 129999 ms gives 29 and only
        // reveals, one at 130000 ms gives 30 and requests again.
        long showTime = (System.currentTimeMillis() - lastLoadBannerTime) / 1000;
        if (showTime >= 30) {
            Log.e(TAG, "==== 间隔达到30秒则重新拉取Banner ====");
            // Stamped before loading, so calls in the next 30 s don't request again even if this
            // load fails.
            lastLoadBannerTime = System.currentTimeMillis();
            loadPortraitAd();
        } else {
            Log.e(TAG, "==== 间隔未达到规定时间,直接展示Banner ====");
            // 直接显示, unless the banner was dismissed less than 20 s ago
            if (timerEnd) {
                setBannerView(true);
            }
        }
    }

    /**
     * 设置不显示Banner广告
     */
    public void hideBanner() {
        Log.e(TAG, "==== 请求隐藏Banner ====");
        isShow = false;
        // mContainer exists only after init, so init must come first.
        setBannerView(false);
    }

    private void setBannerView(boolean show) {
        if (show) {
            mContainer.setVisibility(View.VISIBLE);
        } else {
            mContainer.setVisibility(View.GONE);
        }
    }

    private void forbidShowAd(int time) {
        // timerEnd is volatile because the timer thread sets it back while other threads read it.
        timerEnd = false;
        if (timer != null) {
            // Cancelling the earlier timer restarts the full period: dismissals at 0 s and 15 s
            // allow showing again at 35 s.
            timer.cancel();
        }
        final Timer ownTimer = new Timer();
        timer = ownTimer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 取消定时器, which also ends its thread
                timerEnd = true;
                // Cancels its own captured Timer rather than the field, which a later call may
                // have replaced.
                ownTimer.cancel();
            }
        }, time * 1000);
    }

    @Override
    public void onAdRenderFail(int code, String message) {

    }
}
