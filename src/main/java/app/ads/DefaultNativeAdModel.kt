/*
 * Keeps the loader, the loaded ad and its view together, so a row can reuse the view. Releasing
 * goes through destroyNativeAd, and onDestroyAds also drops the view.
 */
package app.ads

import com.app.data.model.BaseNativeAdModel
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

/**
 * An AppLovin native ad in a list row: the loaded ad and its view, kept so a rebind reattaches them.
 */
class DefaultNativeAdModel : BaseNativeAdModel() {
    var nativeAdLoader: MaxNativeAdLoader? = null
    private var nativeAd: MaxAd? = null
    private var adView: MaxNativeAdView? = null
    val nativeAdView: MaxNativeAdView?
        get() = adView

    fun setNativeAd(ad: MaxAd) {
        nativeAd = ad
    }

    fun setNativeAdView(view: MaxNativeAdView) {
        adView = view
    }

    fun destroyNativeAd() {
        // The ad is destroyed through the loader kept here. Without a loader the reference is only
        // dropped.
        nativeAd?.let { nativeAdLoader?.destroy(it) }
        nativeAd = null
    }

    override fun onDestroyAds() {
        destroyNativeAd()
        adView = null
    }
}
