/* Stand-in for AppLovin MAX (its loads never end offline): see com.applovin.sdk.AppLovinSdk. No ad ever loads, so nothing implements this. */
package com.applovin.mediation;

/**
 * Declares only getAdUnitId; the SDK's MaxAd also has getNetworkName and more.
 */
public interface MaxAd {
    String getAdUnitId();
}
