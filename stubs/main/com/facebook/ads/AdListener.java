/* Stand-in for Meta Audience Network (its SDK is a dex that cannot load on a JVM): see AudienceNetworkAds. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
