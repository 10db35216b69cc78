// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

public class MMAdFeed extends MMAdLoader {
    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context, String tagId) { super(context, tagId); }

    /** Answers with one plain ad whose images are drawables of the device, so nothing is fetched. */
    public void load(MMAdConfig config, FeedAdListener listener) {
        String image = "drawable://" + android.R.drawable.ic_menu_gallery;
        String icon = "drawable://" + android.R.drawable.sym_def_app_icon;
        MMFeedAd ad = new MMFeedAd("Ad title", "Ad description", "Open",
                Collections.singletonList(new MMAdImage(image)), new MMAdImage(icon), icon);
        answer(() -> listener.onFeedAdLoaded(Collections.singletonList(ad)));
    }
}
