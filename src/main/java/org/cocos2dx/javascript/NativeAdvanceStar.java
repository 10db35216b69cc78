/*
 * Drives a native ad slot that can show in one of two layout variants, both created once and
 * attached hidden to the host activity's content view. beforeRender swaps the shared nativeView,
 * mAQuery and container fields to the variant picked by styleType, so rendering always writes into
 * the current variant. After a click, a timed window of gameBottomNativeOffDur seconds keeps the
 * touch button hidden, and checkTime and showTop coordinate through the checking flag. Failed
 * loads retry every 5 s, and delayed reloads are collapsed by the loading flag.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.i3game.ktzbt.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NativeAdvanceStar extends NativeAdvance {


    /**
     * Parallel lists: index 0 holds the first layout variant and index 1 the second, and styleType
     * selects the same index from all three.
     */
    List<View> views = new ArrayList();
    List<AQuery> quers = new ArrayList();
    List<RelativeLayout> containers = new ArrayList();
    private boolean checking = false;
    private boolean loading = false;
    /**
     * Timestamp of the most recently scheduled check; a pending check runs only if its captured
     * time still equals this value.
     */
    private long checkTime =0;

    public NativeAdvanceStar(){
        styleType = 0;
        layoutId = R.layout.activity_native_advance_star;
        name="NativeAdvanceStar";
        nativeId = "9f2df64c63c186aa8096e1fcad160064";
    }




    @Override
    protected void initView() {
        final View view1 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_star,null);
        views.add(view1);
        final View view2 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_star2,null);
        views.add(view2);

        AQuery quer1 = new AQuery(view1);
        AQuery quer2 = new AQuery(view2);
        quers.add(quer1);
        quers.add(quer2);



        //获取Activity的根View用于动态添加布局
        Window window = ((Activity)appContext).getWindow();
        // Needs appContext to be an Activity, or the cast above throws ClassCastException.
        FrameLayout rootView = window.getDecorView().findViewById(android.R.id.content);
        rootView.addView(view1);
        rootView.addView(view2);

        // 关闭按钮点击后隐藏对应布局
        quer1.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.GONE);
                onClose();
            }
        });
        quer2.id(R.id.close_iv).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.GONE);
                onClose();
            }
        });

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        // 获取广告展示控件
        final RelativeLayout container1 = view1.findViewById(R.id.native_ad_container);
        final RelativeLayout container2 = view2.findViewById(R.id.native_ad_container);
        containers.add(container1);
        containers.add(container2);
        // Defaults to the first variant so the shared fields are usable before any beforeRender
        // call.
        nativeView = view1;
        mAQuery = quer1;
        container =container1;
    }

    @Override
    protected void beforeRender(){
        // Hides the variant shown before, so at most one variant is visible after a swap.
        if(nativeView !=null){
            nativeView.setVisibility(View.GONE);
        }
        // styleType must be 0 or 1 here; any other value throws IndexOutOfBoundsException.
        nativeView = views.get(styleType);
        mAQuery = quers.get(styleType);
        container = containers.get(styleType);
    }

    @Override
    protected void delayLoadAd(){
        // A load is already scheduled, so extra calls are dropped until that Runnable clears the
        // flag.
        if(loading){
            Log.e(TAG, "delayLoadAd: have loading!");
            return;
        }
        loading=true;
        // The delay is bottomNativeRefreshDur seconds, e.g. 30 gives 30000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loadAd();
            }
        }, AppActivity.bottomNativeRefreshDur*1000);
    }

    private void checkTime(){
        // While a window is pending, further calls do not schedule a second one.
        if(checking){
            return;
        }
        checking = true;
        checkTime = (new Date()).getTime();
        final long curtime = checkTime;
        Log.e(TAG, "checkTime: curtime="+curtime);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // resetCheckTime can start a new window before this one fires, which replaces
                // checkTime, so the stale Runnable returns without acting.
                if(curtime !=checkTime){
                    Log.e(TAG, "run: cannot changeing checking curtime!= checktime" );
                    return;
                }
                // Cleared before showTop, because showTop does nothing while checking is true.
                checking = false ;
                showTop();
                // When the two ad-data fields refer to the same object a new load is requested,
                // otherwise delayRender runs.
                if(mINativeAdData == mTmpAdData){
                    loadAd();
                }else {
                    delayRender();
                }

                Log.e(TAG, "run: timeup show top  checing = false ="+AppActivity.gameBottomNativeOffDur );
            }
        }, AppActivity.gameBottomNativeOffDur*1000);
    }
    /**
     * Clearing the flag first forces a new window even if one is still pending, and the older one
     * is then ignored through the timestamp check.
     */
    private void resetCheckTime(){
        checking = false ;
        checkTime();
    }

    @Override
    protected void initTouch() {
        if(isTouch){
            showTop();
        }else {
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
        }
    }

    private void showTop(){
        if(checking){
            return;
        }
        mAQuery.id(R.id.touch_bn).visibility(View.VISIBLE);
    }

    @Override
    protected void onClickAd(){

        // With touch mode, a click hides the touch button and starts a fresh hidden window before
        // refreshing the ad.
        if(isTouch) {
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
            Log.e(TAG, "---------onClickAd: " +name);
            resetCheckTime();
            if(mINativeAdData == mTmpAdData){
                loadAd();
            }else {
                delayRender();
            }
        }
        else{
            delayRender();
        }
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // The base handling runs first, then render uses whatever it set up.
        super.onFeedAdLoaded(list);
        //这里开始渲染广告
        render();
    }
    @Override
    public void onFeedAdLoadError(MMAdError error) {
        Log.e(TAG, "==== 原生广告加载_失败 ====" + "错误码：" + error);
        // Retries after a fixed 5000 ms with no limit, so repeated errors keep retrying every 5 s.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        },5000);

    }
}
