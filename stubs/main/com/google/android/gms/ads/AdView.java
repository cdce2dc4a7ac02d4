/*
 * Stand-in for Google Mobile Ads (play-services-ads-api is not served): see MobileAds. A plain FrameLayout that
 * layouts can inflate; loadAd shows nothing and ends in onAdFailedToLoad (no fill), posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The stand-in shows no ad, so the size is not kept. */
    public void setAdSize(AdSize adSize) {}

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing checks here that the ad unit and size were set, whereas Google Mobile Ads throws
     * IllegalStateException when loadAd comes before them.
     */
    public void loadAd(AdRequest request) {
        main.post(() -> {
            AdListener listener = adListener;
            if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    /** Drops a failure not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
