// Stand-in for the ads SDK's RewardedVideoAd. No ad is ever served: every load fails with
// "no fill" and nothing is loaded to show.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails at once, on the caller's thread; the SDK loads in the background and reports later.
     */
    public void loadAd(String adUnitId, AdRequest adRequest) {
        if (listener != null) listener.onRewardedVideoAdFailedToLoad(3);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
