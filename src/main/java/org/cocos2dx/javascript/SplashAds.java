/*
 * Launch screen that fills a FrameLayout with a splash ad, then starts AppActivity and finishes
 * itself. canJump links the ad callbacks to the activity lifecycle. A skip or dismissal leaves at
 * once only while the activity is resumed. Otherwise the flag is set and onResume does the jump. A
 * load error leaves at once.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashAds extends Activity implements MMAdSplash.SplashAdInteractionListener {

    private static final String TAG = "SplashAds";

    //布局View
    private ViewGroup mContainer;
    // 开屏广告
    private MMAdSplash mSplashAd = null;

    /**
     * True while resumed, or when a skip or dismissal arrived while paused; false after onPause.
     */
    private boolean canJump = false;
    private int timeout = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 不是任务栈根时直接结束
        if (!isTaskRoot()){
            finish();
            return;
        }

        Log.e(TAG, "==== 显示 SplashAds ====");
        Intent intent = getIntent();
        // Defaults to 1000 when the intent carries no value; it is passed on as splashAdTimeOut.
        timeout = intent.getIntExtra("timeout",1000);
        // 创建开屏广告
        mSplashAd = new MMAdSplash(this, "a1b19b9fc070f9c93a291e392ccbedd8"); // 开屏广告位 id
        // 重要：请不要遗漏生命周期回调
        mSplashAd.onCreate();
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // First resume: the flag is false, so it only becomes true. If the ad is dismissed while
        // paused, the flag goes false to true, and the next resume starts the main activity.
        if (canJump) {
            goToMain();
        }
        canJump = true;
    }
    @Override
    public void onBackPressed() {
        /*不调用父类的方法*/
    }

    public void init(){
        Log.e(TAG, "==== init 开屏广告 ====");
        //布局View
        // 拉取广告所需要的布局参数
        mContainer = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.setLayoutParams(layoutParams);
        setContentView(mContainer);
        // 开屏广告相关配置
        MMAdConfig splashAdConfig = new MMAdConfig();
        splashAdConfig.supportDeeplink = true;
        splashAdConfig.imageWidth = 1080;
        splashAdConfig.imageHeight = 1920;
        splashAdConfig.viewWidth = 1080;
        splashAdConfig.viewHeight = 1920;
        splashAdConfig.splashAdTimeOut = timeout;
        splashAdConfig.setSplashActivity(this);
        splashAdConfig.setSplashContainer(mContainer);
        splashAdConfig.sloganColor = 0xFF;
        // 请求广告，传入回调
        mSplashAd.load(splashAdConfig, this);
    }

    @Override
    public void onAdSkip() {
        Log.e(TAG, "==== 跳过_开屏广告 ====" + "" + canJump);
        if (canJump) {
            goToMain();
        } else {
            canJump = true;
        }
    }

    @Override
    public void onError(MMAdError error) {
        Log.e(TAG, "==== 拉取开屏广告失败 ====" + "错误: " + error);
        // Leaves without checking canJump, so a failed load never waits for a resume.
        goToMain();
    }

    @Override
    public void onAdShow(){
        Log.e(TAG, "==== 显示开屏广告 ====");
    }

    @Override
    public void onAdClicked(){
        Log.e(TAG, "==== 点击开屏广告 ====");
    }

    @Override
    public void onAdDismissed(){
        Log.e(TAG, "==== 关闭开屏广告 ====" );
        if (canJump) {
            goToMain();
        } else {
            canJump = true;
        }
    }

    private void goToMain() {
        dismissContainer();
        startActivity(new Intent(this, AppActivity.class));
        this.finish();
    }

    private void dismissContainer() {
        // The hide is posted to the UI thread, so the view change runs there whichever thread
        // calls.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.GONE);
            }
        });
    }
}
