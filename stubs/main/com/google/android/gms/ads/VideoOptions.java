/* Stand-in for Google Mobile Ads (play-services-ads-api is not served): see MobileAds. No video plays, so nothing is kept. */
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {}

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
