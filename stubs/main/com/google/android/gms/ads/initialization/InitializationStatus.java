/* Stand-in for Google Mobile Ads (play-services-ads-api is not served): see com.google.android.gms.ads.MobileAds. */
package com.google.android.gms.ads.initialization;

/** What MobileAds.initialize reports; the stand-in has no adapters to report on. */
public interface InitializationStatus {}
