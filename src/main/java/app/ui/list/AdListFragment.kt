/*
 * Mixes native ad rows into a grid list and frees them when the list is cleared or destroyed.
 * insertAds reads the ad interval and ad type from context.prefs and splices rows from
 * createAdItem into an incoming page before it is shown. setupSpanSize widens ad and header rows
 * in a GridLayoutManager, and releaseNativeAds passes every current item to releaseNativeAd. The
 * destroy and clearList overrides release ads before calling the base class, because the base
 * versions can empty items and set it to null.
 */
package app.ui.list

import androidx.recyclerview.widget.GridLayoutManager
import app.ads.AdMobAdvertisement
import app.ads.DefaultNativeAdModel
import app.ads.FacebookNativeModel
import app.ads.MaxBannerInterstitialManager
import app.ads.NativeAdHolder
import app.adapter.NativeAdAdapter
import app.data.repository.ApiRepository
import app.network.NetworkChecker
import com.app.base.entity.BaseEntity
import com.app.data.model.BaseNativeAdModel
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity

abstract class AdListFragment<T : BaseEntity, R : ApiRepository> : BaseListFragment<T, R>() {

    override fun destroy() {
        releaseNativeAds()
        super.destroy()
    }

    override fun clearList() {
        releaseNativeAds()
        super.clearList()
    }

    override fun setupSpanSize() {
        val layoutManager = binding.recyclerView.getLayoutManager()
        if (layoutManager is GridLayoutManager) {
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val adapter = binding.recyclerView.getAdapter()
                    if (adapter != null) {
                        // View types -3 and -1 take the full row
                        val type = adapter.getItemViewType(position)
                        // Rows of type -3 span 3 columns only when context.advertisement is an
                        // AdMobAdvertisement or a MaxBannerInterstitialManager; with any other
                        // advertisement they take a single cell like ordinary items.
                        if (type == -3) return if (context.advertisement is AdMobAdvertisement || context.advertisement is MaxBannerInterstitialManager) 3 else 1
                        return if (type == -1) 3 else 1
                    }
                    return 1
                }
            })
        }
    }


    fun insertAds(list: ArrayList<T>?, isAppend: Boolean) {
        try {
            val prefs = context.prefs
            val adInterval = prefs.get(
                "freq_native_ad",
                Long::class
            )
            // Values of 0 or below disable ads; a missing key reads as 0.
            val adPos = adInterval.toInt()
            val adType = prefs.get("ad_types", String::class, "admob")
            // The favourites list never gets ads.
            if (adPos > 0 && list != null && list.size > 0 && configModel!!.type != ProIPTVMainActivity.FAVORITES) {
                var listStartAdPos = 0
                // When appending, positions continue from the current items size, which already
                // counts earlier ad rows, so the interval keeps running across pages.
                if (isAppend && items != null) listStartAdPos = items!!.size

                // Already inserted max, stop.
                if (listStartAdPos > 54) return

                val listNewSize = list.size
                val listWithAds = ArrayList<T>()
                val isInternetAvailable =
                    NetworkChecker.isConnected(context)
                for (i in 0 until listNewSize) {
                    var adapterPosition =
                        listStartAdPos + i
                    // Position 0 never gets an ad. For example, with adPos 10, a fresh page of 25
                    // items gets ads before the items at positions 10 and 20, giving 27 entries;
                    // positions do not count ads added in this batch.
                    if (isInternetAvailable && adapterPosition > 0 && adapterPosition % adPos == 0) {
                        listWithAds.add(
                            createAdItem(
                                adapterPosition,
                                adType
                            )
                        )
                    }
                    val item = list[i]
                    listWithAds.add(item)
                }
                // The caller's list is rewritten in place, so the caller sees the ads. An
                // exception in the loop leaves the list unchanged.
                list.clear()
                list.addAll(listWithAds)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun isAdRow(item: T): Boolean = (listAdapter as? NativeAdAdapter<T>)?.isAdItem(item) == true

    abstract fun createAdItem(adapterPosition: Int, adType: String): T

    fun createAdModel(adType: String): BaseNativeAdModel {
        // Any adType other than "admob" or "facebook" gets a DefaultNativeAdModel.
        return if (adType == "admob") NativeAdHolder() else if (adType == "facebook") FacebookNativeModel() else DefaultNativeAdModel()
    }

    fun releaseNativeAds() {
        try {
            if (items != null && !items!!.isEmpty()) {
                for (entity in items!!) {
                    releaseNativeAd(entity)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun releaseNativeAd(entity: T)
}
