/*
 * Keeps a feed ad rendered as soon as each load finishes, and reloads every 30 seconds instead of
 * every second. After a click in touch mode, it hides touch_bn and opens a 30-second window
 * through checkTime. While that window is open, initTouch leaves the button hidden on later
 * renders.
 */
package org.cocos2dx.javascript;

import android.os.Handler;
import android.view.View;

import com.androidquery.AQuery;
import com.i3game.ktzbt.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.List;

public class NativeAdvanceAlive extends NativeAdvance{
    /**
     * True during the 30-second window after a touch-mode click.
     */
    private boolean checking = false;

    @Override
    protected  void delayLoadAd(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, 30000);
    }
    private void checkTime(){
        // A second click inside the window does not restart or extend it.
        if(checking) return;
        checking = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checking = false;
            }
        }, 30000);
    }
    @Override
    protected void initTouch() {
        if(!checking) mAQuery.id(R.id.touch_bn).visibility(View.VISIBLE);
    }
    @Override
    protected void onClickAd() {
        // Does not call the base handler, so a click here never calls onClose or hides the ad
        // view.
        if(isTouch) {
            mAQuery.id(R.id.touch_bn).visibility(View.GONE);
            checkTime();
        }else{
            delayRender();
        }
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        super.onFeedAdLoaded(list);
        // Renders at once with the new ad, whether or not showAd was called. render then schedules
        // the next load 30 seconds later.
        render();
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        super.onFeedAdLoadError(mmAdError);
    }

    public NativeAdvanceAlive(){
        layoutId = R.layout.activity_native_advance_alive;
        name = "NativeAdvanceAlive";
    }
}
