/*
 * Stand-in for AppLovin MAX (com.applovin:applovin-sdk 13.1.0). The served SDK loads under Robolectric, but
 * offline its initialization takes about 10 s and its ad loads never end (no callback within 20 s), and it ships
 * its native crash reporter only as Android builds. Loads nothing: every load ends in the listener's failure
 * callback (error 204, no fill), posted on the main looper. Initialization completes at once.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    /** Calls the listener before it returns. */
    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        // The configuration is ignored, unlike the SDK, which initializes with its key and
        // provider.
        if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration() {});
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
