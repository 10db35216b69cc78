// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/** The splash ad shows, then is dismissed. */
public class MMAdSplash extends MMAdLoader {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public MMAdSplash(Context context, String tagId) { super(context, tagId); }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        answer(() -> {
            listener.onAdShow();
            listener.onAdDismissed();
        });
    }
}
