/*
 * Stand-in for AppLovin MAX (its loads never end offline): see com.applovin.sdk.AppLovinSdk. loadAd ends in
 * onNativeAdLoadFailed (error 204, no fill), posted on the main looper.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxNativeAdLoader {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Only the no-argument load exists; the SDK's loader also has loadAd(MaxNativeAdView) and
     * render, both absent here.
     */
    public void loadAd() {
        main.post(() -> {
            MaxNativeAdListener l = listener;
            if (l != null) l.onNativeAdLoadFailed(adUnitId, noFill());
        });
    }

    /** Releases a loaded ad; the stand-in never loads one. */
    public void destroy(MaxAd ad) {}

    /** Drops a failure not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    private static MaxError noFill() {
        return new MaxError() {
            public int getCode() {
                return MaxErrorCode.NO_FILL;
            }

            public String getMessage() {
                return "No Fill";
            }

            @Override
            public String toString() {
                return "MaxError{code=" + getCode() + ", message=\"" + getMessage() + "\"}";
            }
        };
    }
}
