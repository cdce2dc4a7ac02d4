/* Stand-in for Meta Audience Network (its SDK is a dex that cannot load on a JVM): see AudienceNetworkAds. */
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError(" + errorCode + ", " + errorMessage + ")";
    }

    /** The error every load of the stand-in ends in. */
    static AdError noFill() {
        // The SDK holds this error as the constant AdError.NO_FILL; here a new one is built on
        // each call.
        return new AdError(NO_FILL_ERROR_CODE, "No fill");
    }
}
