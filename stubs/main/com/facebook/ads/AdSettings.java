/* Stand-in for Meta Audience Network (its SDK is a dex that cannot load on a JVM): see AudienceNetworkAds. */
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        // The hash is stored but never read; the SDK serves test ads to listed devices.
        testDevices.add(deviceIdHash);
    }
}
