/*
 * Stand-in for AppLovin MAX (its loads never end offline): see com.applovin.sdk.AppLovinSdk. loadAd ends in
 * onAdLoadFailed (error 204, no fill), posted on the main looper; isReady is false and showAd shows nothing.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;

    /**
     * The context is ignored; the SDK's interstitial uses it to load and show the ad.
     */
    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdLoadFailed(adUnitId, MaxAdView.noFill());
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {}

    public void showAd(Activity activity) {}

    /** Drops a failure not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
