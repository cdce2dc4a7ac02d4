/* Stand-in for Meta Audience Network (its SDK is a dex that cannot load on a JVM): see AudienceNetworkAds. */
package com.facebook.ads;

public class AdSize {
    /**
     * The only size, and it carries no width or height, unlike the SDK's AdSize.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {}
}
