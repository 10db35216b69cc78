// Stand-in for Xiaomi's ad SDK, which can't be had here: only the members the project calls.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

/** Showing runs shown, reward, then closed, as if the user watched the whole video. */
public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private final MMAdReward reward;
    private RewardVideoAdInteractionListener listener;

    public MMRewardVideoAd(String rewardName, int rewardCount) {
        reward = new MMAdReward(rewardName, rewardCount);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdShown(this);
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, reward);
            listener.onAdClosed(this);
        }
    }
}
