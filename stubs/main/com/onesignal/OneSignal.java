/*
 * Stand-in for OneSignal 4.x (com.onesignal:OneSignal 4.8.12). The served SDK's initialization needs its server:
 * offline it waits for the app's remote parameters and retries that request on a background thread every 30 s
 * and more, without end (and initWithContext throws unless the manifest has application meta-data). Push
 * messages reach the app through Firebase Messaging. These calls do nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {}

    public static void initWithContext(Context context) {}

    public static void setAppId(String appId) {}
}
