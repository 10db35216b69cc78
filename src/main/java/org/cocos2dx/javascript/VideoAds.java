/*
 * Keeps one cached rewarded video for AppActivity. init creates the loader and requests the first
 * ad. A loaded ad is stored in mAd and marked by isExistAd. showVideo plays it, or reports at once
 * when none is ready. Close, skip and error each call videoPlayEnd, which reports videoAwardState
 * to AppActivity once per show, guarded by isShowAdStatus. Reloads go through delayLoad's timer,
 * which keeps only the latest scheduled request.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class VideoAds implements  MMAdRewardVideo.RewardVideoAdListener, MMRewardVideoAd.RewardVideoAdInteractionListener{
    private final String TAG = "VideoAds";
    /**
     * Must be an AppActivity, because videoPlayEnd casts it to call showVideoFinish.
     */
    private  Activity this_activity = null;

    // 视频缓存的广告
    public MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    // 视频广告请求控制
    private MMAdRewardVideo mRewardVideoAd;
    // 定时器
    Timer timer = null;

    // 视频播放后的奖励回调, 1 发放奖励, 2, 未完全播放不发送奖励
    private int videoAwardState = 2;

    /**
     * Set when an ad loads and cleared when it is shown, so each loaded ad is played at most once.
     */
    private boolean isExistAd = false;
    // 是否正在显示广告
    private boolean isShowAdStatus = false;

    // 视频广告加载
    public void init(Activity activity) {
        this_activity = activity;
        // init must run before showVideo, which uses this_activity and the cached ad.
        mRewardVideoAd =
                new MMAdRewardVideo(this_activity, "45010cace06415489ccac9d0c02e02b6");
        // 重要：请不要遗漏生命周期回调。
        mRewardVideoAd.onCreate();
        // 请求广告
        loadPortraitAd();
    }

    // 加载
    private void loadPortraitAd() {
        // 激励视频相关配置
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(this_activity);
        // 传入监听回调，请求广告
        mRewardVideoAd.load(adConfig,this);
    }

    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        Log.e(TAG, "==== 视频广告资源请求成功 ====" + ad);
        if (ad != null) {
            isExistAd = true;
            // MutableLiveData.setValue must be called on the main thread.
            mAd.setValue(ad);
        }
    }

    @Override
    public void onRewardVideoAdLoadError(MMAdError error) {
        Log.e(TAG, "==== 视频广告资源请求失败 ====" + "error: " + error);
        // Retries the load after 2 seconds.
        delayLoad(2);
    }

    @Override
    public void onAdShown(MMRewardVideoAd ad) {
        Log.e(TAG, "==== 开始播放视频 ====");
    }

    @Override
    public void onAdClicked(MMRewardVideoAd ad) {
        Log.e(TAG, "==== 视频广告被点击 ====");
    }

    @Override
    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
        Log.e(TAG, "==== 视频广告播放失败 ====" + error);
        // Runs before videoPlayEnd, because videoPlayEnd clears isShowAdStatus, which this call
        // checks.
        loadNextWithoutReward();
        videoPlayEnd();
    }

    @Override
    public void onAdClosed(MMRewardVideoAd ad) {
        Log.e(TAG, "==== 视频广告关闭 ====");
        loadNextWithoutReward();
        videoPlayEnd();
    }

    @Override
    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
        Log.e(TAG, "==== 视频广告播放完成,可发放奖励 ====");
        videoAwardState = 1;

        // The reward path starts the next load at once, so loadNextWithoutReward skips it because
        // the state is 1.
        delayLoad(0);
    }

    @Override
    public void onAdVideoComplete(MMRewardVideoAd ad) {
    }
    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
        Log.e(TAG, "==== 跳过视频广告 ====" + ad);
        loadNextWithoutReward();
        videoPlayEnd();
    }

    // 显示视频广告
    public void showVideo(){
        Log.e(TAG, "==== 请求显示视频 ====");
        videoAwardState = 2;
        isShowAdStatus = true;
        // With no cached ad, the caller gets state 2 at once through videoPlayEnd.
        if(isExistAd){
            isExistAd = false;
            mAd.getValue().setInteractionListener(this);
            mAd.getValue().showAd(this_activity);
        }else{
            videoPlayEnd();
        }
    }

    // 视频播放结束
    public void videoPlayEnd(){
        // Close, skip and error can each arrive for one show, but only the first one reports.
        if (isShowAdStatus) {
            isShowAdStatus = false;
            Log.e(TAG, "==== 视频结束回调 ====" + videoAwardState);
            // 回调播放视频
            ((AppActivity) this_activity).showVideoFinish(videoAwardState);
        }
    }
    // A play that ends without the reward has not started the next load (onAdReward does that),
    // so the next ad is loaded now, once per play.
    private void loadNextWithoutReward() {
        if (isShowAdStatus && videoAwardState == 2) {
            delayLoad(0);
        }
    }

    // 在timeout秒后重新加载
    private void delayLoad(int timeout){
        // 关闭定时任务
        if (timer != null) {
            timer.cancel();
        }
        // 创建新的一个定时器
        timer = new Timer();
        // 创建新的一个定时器任务
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 延迟后回调方法
                loadPortraitAd();
                // Cancels only this task; the Timer object is replaced on the next delayLoad call.
                cancel();
            }
        };
        // 开始加载计时器
        timer.schedule(task, timeout * 1000);
    }
}
