/*
 * A process-wide singleton, with a private constructor and one eager companion instance, wrapping
 * the static MobileAds setup.
 */
package app.ads

import android.content.Context
import android.os.Handler
import com.google.android.gms.ads.MobileAds

/**
 * Starts the Google Mobile Ads SDK for the splash, and registers test devices with it.
 */
class AdManager private constructor() {

    fun addTestDevice(deviceId: String) {
        val configuration = MobileAds.getRequestConfiguration()
        // Adds the id to those already configured. distinct keeps a repeated id from being listed
        // twice, and toBuilder keeps every other request setting.
        val ids = (configuration.testDeviceIds + deviceId).distinct()
        MobileAds.setRequestConfiguration(configuration.toBuilder().setTestDeviceIds(ids).build())
    }

    /** Initialises the SDK, then runs onReady on the handler's thread. */
    fun initialize(context: Context, handler: Handler, onReady: () -> Unit) {
        // The completion listener only posts onReady, so onReady runs on the handler's looper
        // whichever thread the SDK calls back on.
        MobileAds.initialize(context) { handler.post(onReady) }
    }

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
