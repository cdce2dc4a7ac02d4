/*
 * Stand-in for Google Mobile Ads (play-services-ads-api is not served): see com.google.android.gms.ads.MobileAds.
 * A plain FrameLayout that layouts can inflate; it draws nothing.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Has no setMediaContent or setImageScaleType, which the library's MediaView offers.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
