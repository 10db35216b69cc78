/*
 * Shows a feed ad from the MMAdFeed SDK as a view laid over the activity's content, and keeps
 * fetching fresh ads in the background. init sets everything up once: it starts the image loader,
 * inflates and attaches the hidden layout, creates the MMAdFeed and starts the first load. Loaded
 * ads arrive in onFeedAdLoaded as mTmpAdData. showAd stores the caller's options and calls render,
 * which promotes that data to mINativeAdData, fills the views, registers the click area and
 * schedules the next load. A clicked ad counts as used, so rendering it again closes the ad
 * instead and may fall back to the banner. Subclasses change the behaviour through the empty hooks
 * and by overriding delayLoadAd, onClickAd and the load callbacks.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;

import com.androidquery.AQuery;
import com.i3game.ktzbt.mi.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NativeAdvance implements MMAdFeed.FeedAdListener {

    public static String TAG = "NativeAdvance";
    /**
     * Holds the ad being rendered. render sets it and then reads it back to register the view, and
     * LiveData.setValue must run on the main thread.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData();
    View nativeView;
    protected AQuery mAQuery;
    protected Context appContext = null;
    /**
     * Vertical pixel shift applied to the ad container at the end of each successful render.
     */
    protected int offy;
    /**
     * When true, a click hides the ad at once. When false, onClickAd schedules a re-render
     * instead.
     */
    protected boolean isTouch = false;
    /**
     * True between showAd and hideAd. render makes the view visible and counts impressions only
     * while it is set.
     */
    protected boolean isShow = false;
    /**
     * Statistics keys separated by '#'. statisticsShowOrClick expects four fields.
     */
    protected String statisticsData = "";
    /**
     * Set when the current ad is clicked and cleared when a new ad loads, so render can refuse to
     * show the same ad again after a click.
     */
    protected boolean isClick = false;
    protected int styleType = 1;
    /**
     * When false, ShowAndHideBanner does nothing, so there is no banner fallback.
     */
    protected boolean failedShowBanner = true;
    /**
     * Turns the looping pulse of the call-to-action button on or off.
     */
    protected boolean useBtnAction = false;
    private Animation startAni = null;
    private Animation endAni = null;

    RelativeLayout container;

    /**
     * mINativeAdData is the ad currently on screen, and mTmpAdData is the newest loaded ad waiting
     * to be shown. They are the same object until another load succeeds.
     */
    protected MMFeedAd mINativeAdData;
    protected MMAdFeed mNativeAdvanceAd;
    protected MMFeedAd mTmpAdData;

    /**
     * The layout that the base initView inflates. Subclasses set it in their constructors.
     */
    protected int layoutId = R.layout.activity_native_advance;
    protected String name = "NativeAdvance";
    protected String nativeId = "YOUR_FEED_AD_TAG_ID";

    /**
     * Order matters here. ImageLoader must be initialised before any render calls displayImage,
     * and initView casts appContext to Activity to reach the window's content frame, so c must be
     * an Activity.
     */
    public void init(Context c){
        appContext = c;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
        initView();
        initData();
        loadAd();
    }

    protected void initView(){
        // Inflated without a parent and then added to the content FrameLayout, so it floats over
        // the game view.
        nativeView = LayoutInflater.from(appContext).inflate(layoutId, null);
        //get main Layout
        container = nativeView.findViewById(R.id.native_ad_container);
        mAQuery = new AQuery(nativeView);
        FrameLayout frameLayout = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.addView(nativeView);
        //add close listener
        mAQuery.id(R.id.close_iv).clicked(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                nativeView.setVisibility(View.GONE);
                onClose();
            }
        });

        onInit();

        // Starts hidden, and nothing shows until render runs with isShow set.
        nativeView.setVisibility(View.GONE);
    }
    private void initData(){
        // The SDK object is created only while no ad has been shown. onCreate is called right
        // after construction, before loadAd uses the object.
        if(mINativeAdData == null){
            mNativeAdvanceAd = new MMAdFeed(appContext, nativeId);
            mNativeAdvanceAd.onCreate();
        }
    }

    public void loadAd(){
        // Requests one ad with 240 by 240 images. Results come back to this object's
        // onFeedAdLoaded or onFeedAdLoadError. Does nothing if initData did not create the SDK
        // object.
        if(mNativeAdvanceAd != null){
            Log.e(TAG, "==== 加载原生广告 ===="+this.name);
            MMAdConfig config = new MMAdConfig();
            config.imageWidth = 240;
            config.imageHeight = 240;
            config.adCount = 1;
            mNativeAdvanceAd.load(config, this);
        }
    }

    public void hideAd(){
        // Clears isShow before the banner call, so ShowAndHideBanner(false) hides the banner as
        // well.
        nativeView.setVisibility(View.GONE);
        isShow = false;
        ShowAndHideBanner(false);
    }

    public void showAd(boolean isTouch, int offy, String statisticsData, int styleType, boolean useBtnAction){
        // Stores every display option before render reads them, so offy, styleType and
        // useBtnAction take effect in this render.
        this.isTouch = isTouch;
        this.offy = offy;
        isShow = true;
        this.statisticsData = statisticsData;
        this.styleType = styleType;
        this.useBtnAction = useBtnAction;
        render();
    }
    protected void ShowAndHideBanner(boolean isHide){
        // Only isHide true together with isShow true shows the banner, and every other combination
        // hides it. So a failed render while the caller wants an ad shows the banner in its place,
        // and a successful render hides it.
        if(!failedShowBanner) return;
        //隐藏原生，如果原生显示了就显示广告
        if(isHide && isShow)
            AppActivity.showBannerAd();
        else
            AppActivity.hideBannerAd();
    }

    protected void initAni(){
        // Built once, and later calls return early so listeners are not stacked. Each animation
        // scales the button between 90% and 100% around its centre over 800 ms. Each end listener
        // starts the other animation, which makes a loop that stops once useBtnAction is false.
        if(startAni != null) return;
        startAni = new ScaleAnimation(0.9f, 1f,0.9f, 1f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        startAni.setDuration(800);
        endAni = new ScaleAnimation(1f, 0.9f,1f, 0.9f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        endAni.setDuration(800);

        startAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Looked up from nativeView at each end, because subclasses may swap
                    // nativeView between renders.
                    View btnView = nativeView.findViewById(R.id.click_bn);
                    btnView.clearAnimation();
                    if(useBtnAction)
                        btnView.startAnimation(endAni);
                    Log.e(TAG, "开始动画完成");
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }
        );

        endAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View btnView = nativeView.findViewById(R.id.click_bn);
                btnView.clearAnimation();
                if(useBtnAction)
                    btnView.startAnimation(startAni);
                Log.e(TAG, "结束动画完成");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    protected void btnAction(){
        // Resets the button to full size and stops any running loop first, so a new render never
        // stacks a second loop. It then restarts from startAni only when useBtnAction is set.
        View btnView = nativeView.findViewById(R.id.click_bn);
        btnView.clearAnimation();
        btnView.setScaleX(1f);
        btnView.setScaleY(1f);
        if(startAni != null){
            startAni.cancel();
            endAni.cancel();
        }
        if(!useBtnAction) return;
        initAni();
        btnView.startAnimation(startAni);
    }

    protected void render(){
        // beforeRender lets subclasses choose the view set first. There are three outcomes: the
        // newest ad was already shown and clicked, so it is treated as used; a fresh ad is shown;
        // or nothing has loaded yet.
        beforeRender();
        if(mTmpAdData != null) {
            initTouch();
            // The same object plus a click means no new ad has arrived since the click, so closing
            // here keeps a clicked ad from being shown again. The banner is requested only when
            // the ad view is not already visible.
            if(mINativeAdData == mTmpAdData &&  isClick) {
                mAQuery.id(R.id.close_iv).clickable(true);
                onClose();
                if(nativeView.getVisibility() != View.VISIBLE)
                    ShowAndHideBanner(true);
                Log.e(TAG, "==== 原生显示失败,数据已使用过了====" + this.name);
                // Returns before delayLoadAd, so this path schedules no new load itself.
                return;
            }
            mINativeAdData = mTmpAdData;
            // When the caller has not asked to show, the views are still filled and registered but
            // stay hidden.
            if(isShow) {
                nativeView.setVisibility(View.VISIBLE);
                ShowAndHideBanner(false);
                Log.e(TAG, "==== 原生显示 ====" + this.name);
            }

            // The star variant shows the icon, and every other name shows the first entry of the
            // image list.
            if(name == "NativeAdvanceStar"){//五角星
                String iconUrl = mINativeAdData.getIcon().getUrl();
                if(iconUrl != null) {
                    Log.e(TAG, "==== 小图URL ====" + iconUrl);
                    showImage(iconUrl, nativeView.findViewById(R.id.img_iv));
                }
            }else{
                String iconUrl = getImageUrl(mINativeAdData);
                Log.e(TAG, "==== 大图URL ====" + iconUrl);
                if (iconUrl != null && mINativeAdData.getImageList().size() > 0) {
                    // The joined list ends in "\n", so only the first image's own URL is loaded.
                    showImage(mINativeAdData.getImageList().get(0).getUrl(), nativeView.findViewById(R.id.img_iv));
                }
            }

            if(mINativeAdData.getBrand() != null)
                showImage(mINativeAdData.getBrand(), nativeView.findViewById(R.id.logo_iv));
            // Published before registerView, which reads it back through getValue.
            mAd.setValue(mINativeAdData);
            mAQuery.id(R.id.title_tv).text(mINativeAdData.getTitle()!=null ? mINativeAdData.getTitle() : "");
            mAQuery.id(R.id.desc_tv).text(mINativeAdData.getDescription()!=null ? mINativeAdData.getDescription() : "");
            mAQuery.id(R.id.click_bn).text(mINativeAdData.getCTAText()!=null ? mINativeAdData.getCTAText():"");
            mAQuery.id(R.id.touch_ad).clickable(true);
            mAQuery.id(R.id.close_iv).clickable(true);
            // Only the touch_ad group is registered as clickable, so clicks elsewhere in the
            // layout do not reach the SDK.
            ViewGroup touchAd = nativeView.findViewById(R.id.touch_ad);
            List<View> clickables = new ArrayList<>();//可点击视图列表
            clickables.add(touchAd);
            mAd.getValue().registerView(appContext, touchAd, null, clickables, null, null, new MMFeedAd.FeedAdInteractionListener() {
                @Override public void onAdShown(MMFeedAd mmFeedAd) {
                    Log.e(TAG, "==== 原生广告显示成功 ==== " + name);
                    // Impressions are counted only while isShow is true, but clicks in onAdClicked
                    // are always counted.
                    if(isShow) statisticsShowOrClick(-1);
                    onShowAd();
                }
                @Override public void onAdClicked(MMFeedAd mmFeedAd) {
                    Log.e(TAG, "==== 原生广告被点击 ====" + name);
                    statisticsShowOrClick(1);
                    // The click is marked before onClickAd, so any re-render it triggers sees
                    // isClick and takes the used-ad path.
                    isClick = true;
                    onClickAd();

                }
                @Override public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                    Log.e(TAG, "==== 原生广告显示异常 ====" + "mmFeedAd: "+mmFeedAd + "mmAdError: "+mmAdError);
                }
            }, null);
            // Applied after the views are filled. It moves the ad down by offy pixels, or up when
            // offy is negative.
            container.setTranslationY(offy);
            btnAction();
        }else{
            // No ad has loaded yet, so the ad closes and ShowAndHideBanner shows the banner if the
            // caller wanted an ad.
            onClose();
            ShowAndHideBanner(true);
            Log.e(TAG, "==== 原生显示失败,数据为空 ====" + this.name);
        }

        // Runs after both the shown and the empty paths, so each such render queues the next load.
        delayLoadAd();
    }

    protected void initTouch(){

    }

    protected void beforeRender(){

    }

    public void statisticsShowOrClick(int type){
        // statisticsData must hold four '#'-separated fields: show event, show type, click event,
        // click type. For "s#1#c#2", type -1 sends event s with type 1, and any other type sends
        // event c with type 2. An empty string skips reporting.
        Log.e(TAG, "statisticsData="+statisticsData);
            if(statisticsData.length() > 0) {
                String[] str = statisticsData.split("#");
                if (type == -1) {//show
                    umengManager.getInstance().onEventMap(str[0], "type", str[1]);
                } else {//click
                    umengManager.getInstance().onEventMap(str[2], "type", str[3]);
                }
            }
    }
    protected  void delayLoadAd(){
        // new Handler() binds to the calling thread's Looper, so this runs from a thread that has
        // one, normally the main thread. Each call posts its own reload, so overlapping calls can
        // queue several loads; two subclasses add a guard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 1000);
    }

    protected  void delayRender(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-renders only if the ad is still meant to be shown after the one-second wait.
                if(isShow) render();
            }
        }, 1000);
    }

    private void showImage(String url, ImageView imageView){
        ImageLoader.getInstance().displayImage(url,imageView);

    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        Log.e(TAG, "==== 原生广告加载_成功 ===="+this.name);
        // Only the first ad is kept, and an empty or null list leaves the previous pending ad in
        // place. Resetting isClick lets the new ad pass render's used-ad check. The base class
        // does not render here; showAd or delayRender does.
        if(list != null && list.size() > 0){
            mTmpAdData = list.get(0);
            isClick = false;
            Log.e(TAG, "==== 原生广告请求数据成功 ====");
            Log.e(TAG, "==== 广告标题 ====" + mTmpAdData.getTitle());
            Log.e(TAG, "==== 广告描述 ====" + mTmpAdData.getDescription());
            Log.e(TAG, "==== 广告主图 ====" + getImageUrl(mTmpAdData));
            Log.e(TAG, "==== 广告标识 ====" + mTmpAdData.getBrand());
            Log.e(TAG, "==== 按钮文案 ====" + mTmpAdData.getCTAText());
            Log.e(TAG, "==== 广告图标 ====" + mTmpAdData.getIcon().getUrl());
            Log.e(TAG, "==== 广告样式 ====" + getAdStyleName(mTmpAdData.getPatternType()));
            Log.e(TAG, "==== 广告类型 ====" + getInteractType(mTmpAdData.getInteractionType()));
        }
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        Log.e(TAG, "==== 原生广告加载_失败 ====" + "错误码："+mmAdError);

        // Retries one second later through delayLoadAd.
        delayLoadAd();
    }

    protected void onInit(){
        //每次初始化的时候调用
    }

    protected  void onShowAd(){
        //每次显示成功时调用
    }

    protected  void onClose(){
        //手动控制关闭按钮或广告点击都会出发
    }

    protected  void onClickAd(){
        // Closes first, then either hides the ad at once in touch mode or re-renders after a
        // second. That re-render shows a newer ad if one has loaded, or else takes the used-ad
        // path.
        onClose();
        if(isTouch){
            nativeView.setVisibility(View.GONE);
            mAQuery.id(R.id.close_iv).clickable(true);
        }else{
            delayRender();
        }
    }

    /**
     * Joins every image URL, each followed by "\n". Two images give "u1\nu2\n", and an empty list
     * gives "". The result is never null, so only the list-size check in render skips the image.
     * It serves the log; render loads the first image's URL.
     */
    private String getImageUrl(MMFeedAd adData) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = adData.getImageList().iterator();

        while(iterator.hasNext()) {
            MMAdImage img = (MMAdImage)iterator.next();
            sb.append(img.getUrl() + "\n");
        }

        return sb.toString();
    }
    private String getAdStyleName(int styleCode) {
        // Maps the SDK pattern code to a log label. Codes 1, 2 and 4 have their own labels, and
        // any other code gets the unknown label.
        if (styleCode == 1) {
            return "大图";
        } else if (styleCode == 2) {
            return "小图";
        } else {
            return styleCode == 4 ? "组图" : "未知";
        }
    }
    private String getInteractType(int interactCode) {
        // Maps the interaction code to a log label. Code 0 and codes outside 1 to 4 get two
        // different unknown labels.
        switch(interactCode) {
            case 0:
                return "未知2";
            case 1:
                return "下载";
            case 2:
                return "网页";
            case 3:
                return "链接";
            case 4:
                return "打电话";
            default:
                return "未知1";
        }
    }
}
