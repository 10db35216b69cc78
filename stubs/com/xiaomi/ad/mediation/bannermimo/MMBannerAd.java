// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;
import android.widget.TextView;

/** A plain banner: show puts a text view into the request's container and reports it shown. */
public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final ViewGroup container;
    private TextView view;

    public MMBannerAd(ViewGroup container) { this.container = container; }

    public void show(AdBannerActionListener listener) {
        if (container != null && view == null) {
            view = new TextView(container.getContext());
            view.setText("Banner ad");
            view.setBackgroundColor(0xFFFFF59D);
            view.setTextColor(0xFF212121);
            view.setOnClickListener(v -> listener.onAdClicked());
            container.addView(view);
        }
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null) {
            container.removeView(view);
            view = null;
        }
    }
}
