/*
 * Defines a common base for ad providers and a factory that builds one from a type string. Each
 * provider holds its ad unit IDs, two layout fields, a main-thread handler and a destroyed flag,
 * while subclasses supply the listener, load and show logic. The factory builds the matching
 * subclass, sets the layout values on it afterwards, and returns null for any other type.
 * destroy() marks the instance as destroyed and drops everything queued on the handler.
 */
package app.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

abstract class AdProvider(
    val activity: Activity,
    val bannerId: String,
    val interstitialId: String,
    private val nativeId: String?,
    val nativeAdUnitId: String?,
    val appOpenId: String?
) {

    var nativeAdLayout = 0
    var adRowLayout = 0
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, and destroy()
     * clears it.
     */
    val handler = Handler(Looper.getMainLooper())
    val timeoutMillis: Long = 15_000
    /**
     * Anyone can read it, but only destroy() sets it, and nothing here sets it back to false.
     */
    var destroyed = false
        private set

    abstract fun setResultListener(listener: ((Boolean) -> Unit)?)
    abstract fun load(container: ViewGroup?, autoShow: Boolean, onAdLoaded: (() -> Unit)?)
    abstract fun show()
    abstract fun showWithCallback(autoShow: Boolean, callback: (() -> Unit)?)
    /**
     * Overrides should call super; otherwise the flag stays false and posted callbacks can still
     * run.
     */
    open fun destroy() {
        destroyed = true
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    companion object Factory {
        /**
         * The type match is exact and case-sensitive, so "AdMob" gives null, and both layouts
         * default to 0 when not passed.
         */
        fun create(
            context: Activity,
            type: String,
            bannerId: String,
            interstitialId: String,
            nativeId: String? = null,
            nativeAdUnitId: String? = null,
            nativeAdLayout: Int = 0,
            adRowLayout: Int = 0,
            appOpenId: String? = null,
        ): AdProvider? {

            return when (type) {

                "admob" -> {
                    AdMobAdvertisement(
                        activity = context,
                        bannerId = bannerId,
                        interstitialId = interstitialId,
                        nativeAdUnitId = nativeAdUnitId,
                        appOpenId = appOpenId,
                        nativeId = nativeId
                    ).apply {
                        // The layouts are set after construction, so constructors and init
                        // blocks still see zero.
                        this.nativeAdLayout = nativeAdLayout
                        this.adRowLayout = adRowLayout
                    }
                }

                "facebook" -> {
                    FacebookAds(
                        context = context,
                        bannerId = bannerId,
                        interstitialId = interstitialId,
                        nativeAdUnitId = nativeAdUnitId,
                        appOpenId = appOpenId,
                        nativeId = nativeId
                    ).apply {
                        this.nativeAdLayout = nativeAdLayout
                        this.adRowLayout = adRowLayout
                    }
                }

                "applovin" -> {
                    MaxBannerInterstitialManager(
                        activity = context,
                        bannerId = bannerId,
                        interstitialId = interstitialId,
                        nativeAdUnitId = nativeAdUnitId,
                        appOpenId = appOpenId,
                        nativeId = nativeId
                    ).apply {
                        this.nativeAdLayout = nativeAdLayout
                        this.adRowLayout = adRowLayout
                        // Only the applovin provider starts its SDK here, after its layouts have been
                        // assigned.
                        this.initSdk()
                    }
                }

                else -> {
                    // Every type other than the three listed lands here, so callers must handle a
                    // null provider.
                    null
                }
            }
        }
    }
}
