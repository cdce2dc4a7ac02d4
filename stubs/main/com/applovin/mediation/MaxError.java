/* Stand-in for AppLovin MAX (its loads never end offline): see com.applovin.sdk.AppLovinSdk. */
package com.applovin.mediation;

/**
 * Only code and message; the SDK's MaxError also has getWaterfall and more.
 */
public interface MaxError {
    int getCode();

    String getMessage();
}
