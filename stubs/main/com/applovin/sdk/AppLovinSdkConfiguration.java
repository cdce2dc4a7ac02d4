/* Stand-in for AppLovin MAX (its loads never end offline): see AppLovinSdk. What initialization reports; the stand-in has nothing to report. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {}
