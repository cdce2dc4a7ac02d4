/*
 * Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk 5.8.0). The served AAR holds only
 * a loader: the SDK itself is assets/audience_network.dex, loaded through a DexClassLoader, which cannot load on
 * a JVM; under Robolectric no load ever calls its listener back. Loads nothing: every load ends in the listener's
 * onError (no fill), posted on the main looper. Initialization completes at once, with success.
 */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static boolean initialized;

    private AudienceNetworkAds() {}

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();

        String getMessage();
    }

    public static final class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /** Calls the listener before it returns. */
        public void initialize() {
            initialized = true;
            if (listener != null) {
                listener.onInitialized(new InitResult() {
                    public boolean isSuccess() {
                        return true;
                    }

                    public String getMessage() {
                        return "Initialized";
                    }
                });
            }
        }
    }
}
