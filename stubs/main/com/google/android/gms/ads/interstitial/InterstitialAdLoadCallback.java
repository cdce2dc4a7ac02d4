/* Stand-in for Google Mobile Ads (play-services-ads-api is not served): see com.google.android.gms.ads.MobileAds. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {}
