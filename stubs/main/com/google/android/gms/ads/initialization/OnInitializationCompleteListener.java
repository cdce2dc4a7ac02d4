/* Stand-in for Google Mobile Ads (play-services-ads-api is not served): see com.google.android.gms.ads.MobileAds. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
