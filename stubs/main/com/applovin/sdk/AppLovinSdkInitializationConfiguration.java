/* Stand-in for AppLovin MAX (its loads never end offline): see AppLovinSdk. Initialization needs no key here, so none is kept. */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkInitializationConfiguration {
    private AppLovinSdkInitializationConfiguration() {}

    public static Builder builder(String sdkKey, Context context) {
        return new Builder();
    }

    public static final class Builder {
        Builder() {}

        /**
         * The provider is dropped, unlike the SDK's builder, which keeps it.
         */
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
