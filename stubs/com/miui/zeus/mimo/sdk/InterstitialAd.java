// Stand-in for MiMo's ad SDK, which can't be had here: only the members the project calls.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Loading answers on the main thread; showing runs shown, then closed. */
public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int code, String message);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String tagId, InterstitialAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoadSuccess);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        listener.onAdShow();
        listener.onAdClosed();
    }
}
