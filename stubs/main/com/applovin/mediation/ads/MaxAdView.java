/*
 * Stand-in for AppLovin MAX (its loads never end offline): see com.applovin.sdk.AppLovinSdk. A plain
 * RelativeLayout that layouts can inflate; loadAd shows nothing and ends in onAdLoadFailed (error 204, no fill),
 * posted on the main looper.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxAdView extends RelativeLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No ad unit id is read from the layout attributes, unlike the SDK's view, which takes it
        // from the XML; an inflated view reports null.
        this.adUnitId = null;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            MaxAdViewAdListener l = listener;
            if (l != null) l.onAdLoadFailed(adUnitId, noFill());
        });
    }

    /** Drops a failure not yet delivered. */
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    static MaxError noFill() {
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
