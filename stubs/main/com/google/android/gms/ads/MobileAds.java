/*
 * Stand-in for Google Mobile Ads (play-services-ads): from version 20 its API classes live in
 * play-services-ads-api, which the registry does not serve (19.0.1 has no nativead, LoadAdError or
 * interstitial.InterstitialAd). Loads nothing: every load ends in the failure callback, posted on the main
 * looper. Initialization completes at once: the listener is called before initialize returns.
 */
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
