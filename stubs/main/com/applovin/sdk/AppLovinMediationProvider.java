/* Stand-in for AppLovin MAX (its loads never end offline): see AppLovinSdk. */
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {}
}
