/*
 * Stand-in for Meta Audience Network (its SDK is a dex that cannot load on a JVM): see AudienceNetworkAds. A plain
 * RelativeLayout, built in code as the SDK's is; loadAd shows nothing and ends in onError (no fill), posted on the
 * main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // adSize is ignored, unlike the SDK's view, which sizes its banner from it.
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdListener listener = config.listener;
        if (listener != null) main.post(() -> listener.onError(this, AdError.noFill()));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    /** Drops a failure not yet delivered. */
    @Override
    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
