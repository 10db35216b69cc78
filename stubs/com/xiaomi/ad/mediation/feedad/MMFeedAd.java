// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

/** A feed ad with the content given to its constructor. */
public class MMFeedAd {
    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    private final String title;
    private final String description;
    private final String ctaText;
    private final List<MMAdImage> images;
    private final MMAdImage icon;
    private final String brand;

    public MMFeedAd(String title, String description, String ctaText, List<MMAdImage> images, MMAdImage icon,
            String brand) {
        this.title = title;
        this.description = description;
        this.ctaText = ctaText;
        this.images = images;
        this.icon = icon;
        this.brand = brand;
    }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getCTAText() { return ctaText; }

    public List<MMAdImage> getImageList() { return images; }

    public MMAdImage getIcon() { return icon; }

    public String getBrand() { return brand; }

    public int getPatternType() { return 1; }

    public int getInteractionType() { return 2; }

    /** Reports the ad shown, and clicked whenever one of the clickable views is clicked. */
    public void registerView(Context context, ViewGroup adContainer, View customView, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams logoParams, FeedAdInteractionListener listener,
            Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }
}
