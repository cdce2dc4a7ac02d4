/*
 * Holds one Facebook native ad and its view; onDestroyAds unregisters and destroys the ad, then
 * clears it so repeated calls do nothing.
 */
package app.ads

import android.view.View
import com.app.data.model.BaseNativeAdModel
import com.facebook.ads.NativeAd

class FacebookNativeModel: BaseNativeAdModel() {
    var nativeAd: NativeAd? = null
    var nativeView: View? = null

    override fun onDestroyAds() {
        try {
            nativeAd?.unregisterView()
            nativeAd?.destroy()
            nativeAd = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
