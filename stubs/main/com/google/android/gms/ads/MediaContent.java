/* Stand-in for Google Mobile Ads (play-services-ads-api is not served): see MobileAds. The media of a native ad. */
package com.google.android.gms.ads;

/**
 * Empty in this stub, whereas the library's MediaContent declares getters such as getAspectRatio
 * and hasVideoContent.
 */
public interface MediaContent {}
