/* Stand-in for Google Mobile Ads (play-services-ads-api is not served): see MobileAds. */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}

    public void onAdDismissedFullScreenContent() {}

    public void onAdClicked() {}

    public void onAdImpression() {}
}
