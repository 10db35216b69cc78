/*
 * Shows a bottom feed ad in one of three layouts, all inflated and attached once, and picks one
 * per render by styleType. initView keeps the three views, their AQuery wrappers and their
 * containers in parallel lists with matching indexes. beforeRender points nativeView, mAQuery and
 * container at one index before the base render fills it. Each load callback renders at once, and
 * reloads are spaced by AppActivity.bottomNativeRefreshDur seconds, with a flag so only one reload
 * waits at a time.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.i3game.ktzbt.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceBig extends NativeAdvance {
    List<View> views = new ArrayList<>();
    List<AQuery> quers = new ArrayList<>();
    List<RelativeLayout> containers = new ArrayList<>();
    private boolean loading = false;
    private int times = 0;


    @Override
    protected void initView(){
        // Replaces the base initView and does not use layoutId. Each layout gets its own close
        // listener, which hides only that view.
        View view1 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance, null);
        views.add(view1);
        View view2 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance2, null);
        views.add(view2);
        View view3 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_center, null);
        views.add(view3);
        AQuery quer1 = new AQuery(view1);
        AQuery quer2 = new AQuery(view2);
        AQuery quer3 = new AQuery(view3);
        quers.add(quer1);
        quers.add(quer2);
        quers.add(quer3);

        FrameLayout frameLayout = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.addView(view1);
        frameLayout.addView(view2);
        frameLayout.addView(view3);
        //add close listener
        quer1.id(R.id.close_iv).clicked(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view1.setVisibility(View.GONE);
                onClose();
            }
        });
        quer2.id(R.id.close_iv).clicked(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view2.setVisibility(View.GONE);
                onClose();
            }
        });
        quer3.id(R.id.close_iv).clicked(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                view3.setVisibility(View.GONE);
                onClose();
            }
        });

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);

        // The first layout stays the target until beforeRender picks another.
        nativeView = view1;
        mAQuery = quer1;
        //get main Layout
        RelativeLayout container1 = view1.findViewById(R.id.native_ad_container);
        RelativeLayout container2 = view2.findViewById(R.id.native_ad_container);
        RelativeLayout container3 = view3.findViewById(R.id.native_ad_container);
        containers.add(container1);
        containers.add(container2);
        containers.add(container3);
        container = container1;
    }
    public NativeAdvanceBig(){
        layoutId = R.layout.activity_native_advance;
        name = "NativeAdvanceBig";
    }

    @Override
    protected  void delayLoadAd(){
        // Only one reload may be pending, so later calls return at once while loading is set. With
        // bottomNativeRefreshDur at 20, the next load runs 20000 ms later.
        if(loading){
            Log.e(TAG, "delayLoadAd: have loading!");
            return;
        }
        loading = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loadAd();
            }
        }, AppActivity.bottomNativeRefreshDur * 1000);
    }
    @Override
    protected void beforeRender() {
        // Hides the previously used layout so only the new choice can become visible. For example,
        // styleType 2 selects index 1.
        if(nativeView != null) nativeView.setVisibility(View.GONE);
        // styleType must be 1 to 3. Index 0 is activity_native_advance, index 1 is
        // activity_native_advance2, and index 2 is activity_native_advance_center.
        int index = styleType - 1;
        nativeView = views.get(index);
        mAQuery = quers.get(index);
        container = containers.get(index);
    }

    @Override
    protected void onClickAd() {
        // If no newer ad has loaded since the shown one, a new ad is fetched now; otherwise the
        // view re-renders after a second to show the newer ad. The base handler, and so onClose,
        // is not called.
        if(mINativeAdData == mTmpAdData) {
            loadAd();
        }else {
            delayRender();
        }
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        super.onFeedAdLoaded(list);
        // Renders on every load callback, so a new ad replaces the shown one as soon as it
        // arrives.
        render();
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        // Retries after five seconds without the base handler, so the loading guard in delayLoadAd
        // is not involved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 5000);
    }
}
