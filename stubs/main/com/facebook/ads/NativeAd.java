/* Stand-in for Meta Audience Network (its SDK is a dex that cannot load on a JVM): see NativeAdBase. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Does nothing here, whereas Audience Network binds these views for clicks and impression
     * tracking.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {}
}
