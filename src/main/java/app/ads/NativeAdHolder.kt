/*
 * Holds a native ad view and its AdLoader; onDestroyAds destroys the view and clears that
 * reference but leaves the loader set.
 */
package app.ads

import com.app.data.model.BaseNativeAdModel
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.AdLoader

class NativeAdHolder : BaseNativeAdModel() {

    var nativeAdView: NativeAdView? = null
    var provider: AdLoader? = null

    override fun onDestroyAds() {
        try {
            nativeAdView?.destroy()
            nativeAdView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
