/*
 * Application class that sets up OneSignal push and Audience Network ads at startup, and builds
 * the Dagger AppComponent lazily on first access.
 */
package com.bravarix.live.pro

import com.facebook.ads.AudienceNetworkAds
import com.onesignal.OneSignal

import di.AppComponent
import di.DaggerAppComponent


import android.app.Application

open class ProIPTVApplication : Application() {
    /**
     * Being lazy, the component is created on the first getComponent call rather than in onCreate;
     * subclasses can override createComponent.
     */
    @JvmField
    val component = lazy { createComponent() }
    fun getComponent(): AppComponent = component.value
    open fun createComponent(): AppComponent = DaggerAppComponent.factory().create(applicationContext)

    override fun onCreate() {
        super.onCreate()
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
        OneSignal.initWithContext(this)
        OneSignal.setAppId(getString(R.string.onesignal_app_id))
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds
                .buildInitSettings(this)
                .withInitListener { }
                .initialize()
        }
    }
}
