/*
 * Shows an interstitial-style feed ad in one of two layouts, picked at random for each render,
 * with no banner fallback. Like the bottom variant, it keeps views, AQuery wrappers and containers
 * in parallel lists and redirects the base fields in beforeRender. Every close, whether from the
 * close button, a click or a failed render, ends by calling showNativeFinish on the AppActivity,
 * so appContext must be that activity. Reloads are spaced by AppActivity.bigNativeRefreshDur
 * seconds, with a single pending reload.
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

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceInsert extends NativeAdvance {
    List<View> views = new ArrayList<>();
    List<AQuery> quers = new ArrayList<>();
    List<RelativeLayout> containers = new ArrayList<>();
    private boolean loading = false;
    private int times = 0;


    @Override
    protected void initView(){
        // Two layouts are inflated and attached here, and layoutId is not used.
        View view1 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_insert2, null);
        views.add(view1);
        View view2 = LayoutInflater.from(appContext).inflate(R.layout.activity_native_advance_insert3, null);
        views.add(view2);
        AQuery quer1 = new AQuery(view1);
        AQuery quer2 = new AQuery(view2);
        quers.add(quer1);
        quers.add(quer2);

        FrameLayout frameLayout = ((Activity) appContext).getWindow().getDecorView().findViewById(android.R.id.content);
        frameLayout.addView(view1);
        frameLayout.addView(view2);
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
        // swallow clicks so they don't pass through to the views below
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        nativeView = view1;
        mAQuery = quer1;
        //get main Layout
        RelativeLayout container1 = view1.findViewById(R.id.native_ad_container);
        RelativeLayout container2 = view2.findViewById(R.id.native_ad_container);
        containers.add(container1);
        containers.add(container2);
        container = container1;
    }

    public NativeAdvanceInsert(){
        layoutId = R.layout.activity_native_advance_insert;
        // Turns off the banner fallback, so ShowAndHideBanner returns at once for this ad.
        failedShowBanner = false;
        name = "NativeAdvanceInsert";
    }

    @Override
    protected  void delayLoadAd(){
        // Uses the same single-pending guard as the bottom variant, and loading clears just before
        // the reload starts.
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
        }, AppActivity.bigNativeRefreshDur * 1000);
    }
    @Override
    protected void beforeRender() {
        if(nativeView != null) nativeView.setVisibility(View.GONE);
        // Math.random returns a value in [0, 1), so doubling and truncating gives 0 or 1. For
        // example, 0.73 becomes 1.46 and then index 1.
        int index = (int)(Math.random() * 2);
        nativeView = views.get(index);
        mAQuery = quers.get(index);
        container = containers.get(index);
    }

    @Override
    protected void onClose() {
        // Every close path runs here, including the base onClickAd and render's used-ad and
        // empty-data paths, so showNativeFinish follows each of them.
        super.onClose();
        mAQuery.id(R.id.close_iv).clickable(true);
        ((AppActivity)appContext).showNativeFinish();
    }

    @Override
    protected void onClickAd() {
        // super.onClickAd already calls the overridden onClose, so showNativeFinish also runs on
        // clicks. The close button is then re-enabled on the view chosen last.
        super.onClickAd();
        mAQuery.id(R.id.close_iv).clickable(true);
    }

    @Override
    protected void onShowAd() {
        super.onShowAd();
    }
}
