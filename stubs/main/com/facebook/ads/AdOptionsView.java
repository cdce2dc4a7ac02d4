/* Stand-in for Meta Audience Network (its SDK is a dex that cannot load on a JVM): see AudienceNetworkAds. An empty FrameLayout: the AdChoices icon is never drawn. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public void setIconColor(int iconColor) {}
}
