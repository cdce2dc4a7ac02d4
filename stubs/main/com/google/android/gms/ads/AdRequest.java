/* Stand-in for Google Mobile Ads (play-services-ads-api is not served): see MobileAds. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code of the error every load of the stand-in ends in. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
