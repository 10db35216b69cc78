// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

public class MMAdFullScreenInterstitial extends MMAdLoader {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String tagId) { super(context, tagId); }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        answer(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()));
    }
}
