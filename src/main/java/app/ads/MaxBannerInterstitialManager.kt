/*
 * One MaxInterstitialAd serves both the splash and the pop-ups. show() creates it once and reloads
 * it on each call. setResultListener shows it when it is ready and parks the listener in
 * resultListener. report hands the outcome to that listener exactly once, and hiding the ad
 * triggers the next load. showWithCallback is the splash form of setResultListener.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.network.NetworkChecker
import app.util.AppLog
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

/**
 * AppLovin MAX: a banner in the screen's container, and interstitials for the splash and the pop-ups. Every
 * callback also runs when nothing is loaded, so the app goes on.
 */
class MaxBannerInterstitialManager(
    activity: Activity,
    bannerId: String,
    interstitialId: String,
    nativeId: String?,
    nativeAdUnitId: String?,
    appOpenId: String?,
) : AdProvider(activity, bannerId, interstitialId, nativeId, nativeAdUnitId, appOpenId) {

    private var bannerAd: MaxAdView? = null
    private var interstitialAd: MaxInterstitialAd? = null
    private var resultListener: ((Boolean) -> Unit)? = null

    fun initSdk() {
        // appOpenId is used as the SDK key here, with null becoming an empty string.
        val configuration = AppLovinSdkInitializationConfiguration.builder(appOpenId ?: "", activity)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()
        AppLovinSdk.getInstance(activity).initialize(configuration) { AppLog.log("PACKAGE_PRO", "=======>applovin ready") }
    }

    override fun load(container: ViewGroup?, autoShow: Boolean, onAdLoaded: (() -> Unit)?) {
        // This works the same way as the AdMob banner: it does nothing for an occupied container
        // and hides the container until an ad loads.
        if (container == null || container.childCount > 0) return
        container.visibility = View.GONE
        if (!autoShow || !NetworkChecker.isConnected(activity) || bannerId.isEmpty()) return
        bannerAd?.destroy()
        bannerAd = MaxAdView(bannerId, activity).apply {
            setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    container.visibility = View.VISIBLE
                    onAdLoaded?.invoke()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    AppLog.log("PACKAGE_PRO", "=======>applovin banner=$error")
                }

                override fun onAdDisplayed(ad: MaxAd) {}
                override fun onAdHidden(ad: MaxAd) {}
                override fun onAdClicked(ad: MaxAd) {}
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
                override fun onAdExpanded(ad: MaxAd) {}
                override fun onAdCollapsed(ad: MaxAd) {}
            })
        }
        container.addView(bannerAd)
        bannerAd!!.loadAd()
    }

    /** Loads the interstitial that the splash and the pop-ups show. */
    override fun show() {
        if (destroyed || !NetworkChecker.isConnected(activity) || interstitialId.isEmpty()) return
        // The ad object is built once with its listener. Later calls reuse it and only call loadAd
        // again.
        if (interstitialAd == null) {
            interstitialAd = MaxInterstitialAd(interstitialId, activity).apply {
                setListener(object : MaxAdListener {
                    override fun onAdLoaded(ad: MaxAd) {}
                    override fun onAdDisplayed(ad: MaxAd) {}
                    override fun onAdClicked(ad: MaxAd) {}

                    override fun onAdHidden(ad: MaxAd) {
                        report(true)
                        // Reloads right after the ad is hidden, so the next pop-up can find a
                        // ready ad.
                        loadAd()
                    }

                    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                        AppLog.log("PACKAGE_PRO", "=======>applovin interstitial=$error")
                        report(false)
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                        report(false)
                    }
                })
            }
        }
        interstitialAd!!.loadAd()
    }

    /**
     * The listener is cleared before it is invoked, so each listener runs at most once. For
     * example, hidden → report(true), then a failed reload → report(false) finds null and does
     * nothing.
     */
    private fun report(shown: Boolean) {
        val listener = resultListener
        resultListener = null
        listener?.invoke(shown)
    }

    override fun showWithCallback(autoShow: Boolean, callback: (() -> Unit)?) {
        // With autoShow, the callback ignores the result and runs once the ad is hidden or fails,
        // or at once when no ad is ready. Without autoShow, the callback runs directly on the next
        // line.
        setResultListener(if (autoShow) { _ -> callback?.invoke() } else null)
        if (!autoShow) callback?.invoke()
    }

    override fun setResultListener(listener: ((Boolean) -> Unit)?) {
        val ad = interstitialAd
        // When the ad is missing, not ready or offline, false is reported at once and the listener
        // is not stored.
        if (ad == null || !ad.isReady || !NetworkChecker.isConnected(activity)) {
            listener?.invoke(false)
            return
        }
        resultListener = listener
        ad.showAd(activity)
    }

    override fun destroy() {
        super.destroy()
        bannerAd?.destroy()
        // Both ads are destroyed and their references cleared, so a later show() would build a new
        // interstitial.
        interstitialAd?.destroy()
        bannerAd = null
        interstitialAd = null
    }
}
