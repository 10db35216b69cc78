// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/** Request settings; the stand-in keeps the container it is given and has no use for the activity. */
public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int splashAdTimeOut;
    public int sloganColor;
    public int adCount = 1;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public ViewGroup container;

    public void setSplashActivity(Activity activity) { }

    public void setSplashContainer(ViewGroup container) { this.container = container; }

    public void setBannerActivity(Activity activity) { }

    public void setBannerContainer(ViewGroup container) { this.container = container; }

    public void setInsertActivity(Activity activity) { }

    public void setRewardVideoActivity(Activity activity) { }
}
