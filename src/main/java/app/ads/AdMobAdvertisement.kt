/*
 * Extends AdProvider, using its activity, ids, destroyed flag, handler and timeoutMillis. The
 * splash flow is runWhenLoaded, which loads splashAd, then showWithCallback, which shows it once.
 * The pop-up flow is show(), which preloads loopAd, then setResultListener, which shows it and
 * preloads the next one after dismissal. Each interstitial is taken and cleared before showing, so
 * it is never shown twice.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.network.NetworkChecker
import app.util.AppLog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * AdMob: a banner in the screen's container, an interstitial for the splash, and a preloaded interstitial for
 * the pop-ups on opening items. Every callback also runs when nothing is loaded, so the app goes on.
 */
class AdMobAdvertisement(
    activity: Activity,
    bannerId: String,
    interstitialId: String,
    nativeId: String?,
    nativeAdUnitId: String?,
    appOpenId: String?,
) : AdProvider(activity, bannerId, interstitialId, nativeId, nativeAdUnitId, appOpenId) {

    private var bannerAd: AdView? = null
    private var splashAd: InterstitialAd? = null
    private var loopAd: InterstitialAd? = null

    fun initialize(onReady: () -> Unit) {
        // onReady is skipped once the provider is destroyed.
        MobileAds.initialize(activity) { if (!destroyed) onReady() }
    }

    /** Loads the splash interstitial; the action runs once loading ends, loaded or not, or after timeoutMillis. */
    fun runWhenLoaded(action: () -> Unit) {
        // The load callback and the timeout race, and done lets only the first one run action. If
        // the timeout wins, a later load still sets splashAd, so a later showWithCallback can show
        // it.
        var done = false
        val finish = {
            if (!done && !destroyed) {
                done = true
                action()
            }
        }
        // When offline or when no interstitial id is set, the action runs at once and nothing is
        // loaded.
        if (!NetworkChecker.isConnected(activity) || interstitialId.isEmpty()) {
            finish()
            return
        }
        InterstitialAd.load(activity, interstitialId, nativeHelper.request(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                splashAd = ad
                finish()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                AppLog.log("PACKAGE_PRO", "=======>admob splash interstitial=$error")
                finish()
            }
        })
        // The timeout is always posted; when it fires after loading has finished, it does nothing.
        handler.postDelayed({ finish() }, timeoutMillis)
    }

    override fun load(container: ViewGroup?, autoShow: Boolean, onAdLoaded: (() -> Unit)?) {
        // A container that already holds a view is left alone, so a repeated call adds no second
        // banner. The container stays hidden unless an ad loads, including on failure.
        if (container == null || container.childCount > 0) return
        container.visibility = View.GONE
        if (!autoShow || !NetworkChecker.isConnected(activity) || bannerId.isEmpty()) return
        // Any earlier banner is destroyed before its reference is replaced.
        bannerAd?.destroy()
        bannerAd = AdView(activity).apply {
            adUnitId = bannerId
            setAdSize(AdSize.BANNER)
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    container.visibility = View.VISIBLE
                    onAdLoaded?.invoke()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    AppLog.log("PACKAGE_PRO", "=======>admob banner=$error")
                }
            }
        }
        container.addView(bannerAd)
        bannerAd!!.loadAd(nativeHelper.request())
    }

    /** Preloads the interstitial the pop-ups show. */
    override fun show() {
        // Each call starts a new load. A failed load leaves loopAd as it was.
        if (destroyed || !NetworkChecker.isConnected(activity) || interstitialId.isEmpty()) return
        InterstitialAd.load(activity, interstitialId, nativeHelper.request(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                loopAd = ad
            }
        })
    }

    override fun showWithCallback(autoShow: Boolean, callback: (() -> Unit)?) {
        val ad = splashAd
        // The ad is cleared before showing, so a second call finds null and runs its callback at
        // once.
        splashAd = null
        // The callback still runs whenever no ad is shown, so the splash always moves on.
        if (!autoShow || ad == null || !NetworkChecker.isConnected(activity)) {
            callback?.invoke()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                callback?.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                callback?.invoke()
            }
        }
        ad.show(activity)
    }

    override fun setResultListener(listener: ((Boolean) -> Unit)?) {
        val ad = loopAd
        loopAd = null
        if (ad == null) {
            listener?.invoke(false)
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener?.invoke(true)
                // The next pop-up ad is loaded only after a dismissal. After a failed show, loopAd
                // stays null until show() is called again.
                show()
            }

            override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                listener?.invoke(false)
            }
        }
        ad.show(activity)
    }

    override fun destroy() {
        super.destroy()
        bannerAd?.destroy()
        bannerAd = null
    }

    /** Native ads in list rows: the request, and filling the row's NativeAdView with an ad. */
    object NativeHelper {
        fun request(): AdRequest = AdRequest.Builder().build()

        /**
         * Each asset view is found by id and may be null when the row's layout lacks it.
         * setNativeAd comes last, after every asset view is assigned to the NativeAdView.
         */
        fun populate(ad: NativeAd, view: NativeAdView) {
            view.headlineView = view.findViewById<TextView>(com.bravarix.live.pro.R.id.ad_headline)?.apply { text = ad.headline }
            view.bodyView = view.findViewById<TextView>(com.bravarix.live.pro.R.id.ad_body)?.apply { text = ad.body }
            view.callToActionView = view.findViewById<TextView>(com.bravarix.live.pro.R.id.ad_call_to_action)?.apply { text = ad.callToAction }
            view.iconView = view.findViewById<ImageView>(com.bravarix.live.pro.R.id.ad_icon)?.apply { setImageDrawable(ad.icon?.drawable) }
            view.mediaView = view.findViewById(com.bravarix.live.pro.R.id.ad_media)
            view.setNativeAd(ad)
        }
    }

    companion object {
        /**
         * Lets the class and its callers reach the helper as nativeHelper.request().
         */
        val nativeHelper = NativeHelper
    }
}
