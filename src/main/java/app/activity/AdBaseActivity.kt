/*
 * Adds ad handling on top of the binding activity. initData builds an AdProvider for the network
 * named in the "ad_types" preference before the base class checks connectivity, and each later
 * onConnected loads a banner into the layout a subclass supplies and shows it. Ad unit ids, native
 * layouts and row layouts are picked by network name: "admob" ids come from preferences, while
 * "facebook" and all other ids come from string resources. Pop-up ads depend on click counters
 * kept in preferences for each item type. When a click count lands on a multiple of the configured
 * frequency, checkShowPopUpAds hands its continuation to the provider's result listener instead of
 * running it at once.
 */
package app.activity

import android.widget.RelativeLayout
import app.ads.AdMobAdvertisement
import app.ads.AdProvider
import app.ads.InterstitialAdHelper
import androidx.viewbinding.ViewBinding
import app.util.AppLog
import app.network.NetworkChecker
import app.res.AppLayouts
import app.res.StringRes
import com.app.base.entity.BaseEntity
import com.app.data.model.AppVideoModel
import com.app.data.model.EpisodeModel
import com.app.data.model.GenreModel
import com.app.data.model.PkgModel
import com.app.data.model.SeasonModel
import com.app.data.model.SeriesModel
import com.facebook.ads.AdSettings

abstract class AdBaseActivity<T : ViewBinding> : BaseViewBindingActivity<T>() {

    companion object {
        private const val LOG_TAG = "PACKAGE_PRO"
        private const val FACEBOOK_PLACEMENT_ID = "78ded839-3c3c-43ed-ad73-9ce7e8464e1d"
        private const val ADMOB_PLACEMENT_ID = "ECD6571DE773793AC759EB27B46D52C3"
    }

    private var bannerLayout: RelativeLayout? = null
    var advertisement: AdProvider? = null
        private set
    var popUpShown = false
    var popUpListener: InterstitialAdHelper? = null

    /**
     * Subclasses return the container that will hold the banner; returning null means
     * setUpBannerAds loads nothing.
     */
    open fun provideBannerLayout(): RelativeLayout? = null

    /**
     * For "admob" the id is read from the "admob_native" preference; any type other than "admob"
     * or "facebook" gets the default resource id.
     */
    fun getNativeAdLabel(adType: String): String = when (adType) {
        "admob" -> getPrefs().get("admob_native", String::class)
        "facebook" -> getString(StringRes.facebookNativeId)
        else -> getString(StringRes.defaultNativeId)
    }

    /**
     * Types other than "admob" and "facebook" get 0, which is not a layout resource.
     */
    fun getNativeAdLayout(adType: String): Int = when (adType) {
        "admob" -> AppLayouts.ad_native_admob
        "facebook" -> AppLayouts.ad_native_facebook
        else -> 0
    }

    fun getAdRowLayout(adType: String): Int = when (adType) {
        "admob" -> AppLayouts.ad_row_admob
        "facebook" -> AppLayouts.ad_row_facebook
        else -> AppLayouts.ad_row_default
    }

    fun getAdPlacementId(adType: String): String = when (adType) {
        "admob" -> ADMOB_PLACEMENT_ID
        "facebook" -> FACEBOOK_PLACEMENT_ID
        else -> ""
    }

    fun initAdvertisement() {
        AdSettings.addTestDevice(FACEBOOK_PLACEMENT_ID)
        // Ad network from the "ad_types" preference, "admob" if unset.
        val adType = getPrefs().get("ad_types", String::class, "admob")
        // Every id and layout is resolved from the same adType, so the provider receives a
        // matching set for one network.
        advertisement = AdProvider.Factory.create(
            context = this,
            type = adType,
            bannerId = getBannerAdLabel(adType),
            interstitialId = getInterstitialAdLabel(adType),
            nativeAdUnitId = getNativeAdLabel(adType),
            nativeAdLayout = getNativeAdLayout(adType),
            adRowLayout = getAdRowLayout(adType),
            appOpenId = getAdPlacementId(adType)
        )
    }

    open fun onAdClosed() {}

    fun setUpBannerAds() {
        AppLog.log(LOG_TAG, "=========>setUpBannerAds=$advertisement")
        bannerLayout = provideBannerLayout()
        // The banner loads only when the layout exists and is still empty. A null layout maps to
        // -1, and a filled one has at least one child. So when onConnected fires again after a
        // reconnect, childCount is 1 and no second banner is loaded.
        if ((bannerLayout?.childCount ?: -1) == 0) {
            val isShow = getPrefs().get("banner_ads", Boolean::class)
            // The "banner_ads" preference flag is passed as isShow, and the trailing lambda
            // forwards to the onAdClosed hook.
            advertisement?.load(bannerLayout, isShow) { onAdClosed() }
        }
    }

    override fun initData() {
        // This must run before super.initData, because the base class calls onConnected at once
        // when online, and onConnected reads advertisement.
        initAdvertisement()
        super.initData()
    }

    override fun onConnected() {
        super.onConnected()
        val ad = advertisement
        if (ad is AdMobAdvertisement) {
            // An AdMobAdvertisement must finish initialize before its banner is loaded and shown. Other
            // providers load and show at once.
            ad.initialize { setUpBannerAds(); advertisement?.show() }
        } else {
            setUpBannerAds(); advertisement?.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        advertisement?.destroy()
    }

    /**
     * With frequency 3, the counts 3, 6 and 9 hit and every other count misses. A frequency of 0
     * or less never hits, and the check stops before the modulo by zero.
     */
    fun isFrequencyHit(clickCount: Int, frequency: Int): Boolean =
        frequency > 0 && clickCount % frequency == 0

    /**
     * Reports through callback whether a pop-up should show: true only when ads are enabled, the
     * frequency is positive, the network is up and the click count hits. Every other path ends in
     * callback(false). A non-null item replaces freq and key with that item type's preference
     * values.
     */
    fun checkShowPopUpAdsWithOriginalCallback(
        item: BaseEntity? = null,
        freq: Long = 0L,
        key: String? = null,
        callback: ((Boolean) -> Unit)? = null
    ) {
        var currentFreq = freq.toInt()
        var currentKey = key
        item?.let {
            val params = buildFrequencyParams(it)
            currentFreq = (params["freq"] as Long).toInt()
            currentKey = params["key"] as String
        }
        val shouldShow = getPrefs().isAdsEnabled()
        if (shouldShow && currentFreq > 0 && NetworkChecker.isConnected(this)) {
            // The counter is read, incremented and written back before the hit check, so each
            // qualifying call counts even when no ad follows. Without a key the count is 0, and 0
            // % freq == 0, so a keyless call with freq > 0 always hits.
            val clickCount = if (currentKey != null) {
                val count = getPrefs().get(currentKey, Int::class) + 1
                getPrefs().put(currentKey, count)
                count
            } else 0
            AppLog.log(LOG_TAG, "=======>freq=$currentFreq===>key=$currentKey==>click=$clickCount")
            // Returning here keeps the callback from also receiving false below.
            if (isFrequencyHit(clickCount, currentFreq)) { callback?.invoke(shouldShow); return }
        }
        callback?.invoke(false)
    }

    /**
     * On a hit, the continuation does not run now; it is set as the provider's result listener and
     * runs when the provider reports back. Otherwise it runs immediately.
     */
    fun checkShowPopUpAds(
        item: BaseEntity? = null,
        freq: Long = 0L,
        key: String? = null,
        callback: (() -> Unit)? = null
    ) = checkShowPopUpAdsWithOriginalCallback(item, freq, key) { shouldShow ->
        if (shouldShow) advertisement?.setResultListener(PopUpAdCallback(this, callback))
        else callback?.invoke()
    }

    /**
     * Wraps the continuation for the provider. It sets popUpShown and notifies popUpListener only
     * on success, but always runs the continuation, so the caller's flow goes on whether or not
     * the ad appeared.
     */
    private class PopUpAdCallback(
        private val activity: AdBaseActivity<*>,
        private val callback: (() -> Unit)?
    ) : (Boolean) -> Unit {
        override fun invoke(isSuccess: Boolean) {
            AppLog.log(LOG_TAG, "=======>checkShowPopUpAds isSuccess=$isSuccess")
            if (isSuccess) {
                activity.popUpShown = true
                activity.popUpListener?.onShown()
            }
            callback?.invoke()
        }
    }

    fun getBannerAdLabel(adType: String): String = when (adType) {
        "admob" -> getPrefs().get("admob_banner", String::class)
        "facebook" -> getString(StringRes.facebookBannerId)
        else -> getString(StringRes.defaultBannerId)
    }

    /**
     * Maps the item's concrete type to its click-counter key and its frequency preference; for
     * example, PkgModel uses "bundle_click" with "freq_bundle_ad". Any other type returns an empty
     * map.
     */
    fun buildFrequencyParams(item: BaseEntity): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()
        when (item) {
            is AppVideoModel -> {
                params["key"] = "video_click"
                params["freq"] = getPrefs().get("freq_video_ad", Long::class)
            }
            is EpisodeModel -> {
                params["key"] = "episode_click"
                params["freq"] = getPrefs().get("freq_episode_ad", Long::class)
            }
            is GenreModel -> {
                params["key"] = "genre_click"
                params["freq"] = getPrefs().get("freq_genre_ad", Long::class)
            }
            is SeriesModel -> {
                params["key"] = "series_click"
                params["freq"] = getPrefs().get("freq_series_ad", Long::class)
            }
            is SeasonModel -> {
                params["key"] = "season_click"
                params["freq"] = getPrefs().get("freq_season_ad", Long::class)
            }
            is PkgModel -> {
                params["key"] = "bundle_click"
                params["freq"] = getPrefs().get("freq_bundle_ad", Long::class)
            }
        }
        return params
    }

    /**
     * For "admob" the id is read from the "admob_in_app_interstitial" preference; other types fall
     * back to string resources.
     */
    fun getInterstitialAdLabel(adType: String): String = when (adType) {
        "admob" -> getPrefs().get("admob_in_app_interstitial", String::class)
        "facebook" -> getString(StringRes.facebookInterstitialId)
        else -> getString(StringRes.defaultInterstitialId)
    }
}
