/* Stand-in for AppLovin MAX (its loads never end offline): see com.applovin.sdk.AppLovinSdk. */
package com.applovin.mediation;

/**
 * Defines only NO_FILL; the SDK's class also defines NETWORK_ERROR and other codes.
 */
public final class MaxErrorCode {
    /** The code of the error every load of the stand-in ends in. */
    public static final int NO_FILL = 204;

    private MaxErrorCode() {}
}
