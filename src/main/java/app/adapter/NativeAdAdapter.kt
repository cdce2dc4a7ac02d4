/*
 * Extends ItemAdapter so that rows a subclass marks as ads get their own view type. Each such row
 * is inflated from the ad provider's row layout and gets a native ad from AdMob, Facebook Audience
 * Network or AppLovin MAX, chosen by the runtime type of adProvider. Ad item models cache their
 * loader or ad and the rendered view. A rebind then moves the existing view into the new container
 * instead of loading again. The holder's title view is hidden once an ad view is shown or a load
 * fails.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdMobAdvertisement
import app.ads.AdProvider
import app.ads.FacebookAds
import app.ads.FacebookNativeModel
import app.ads.MaxBannerInterstitialManager
import app.ads.NativeAdHolder
import app.ads.DefaultNativeAdModel
import app.util.AppLog
import com.app.base.entity.BaseEntity
import com.app.data.model.BaseNativeAdModel
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

abstract class NativeAdAdapter<T : BaseEntity>(
    context: Context,
    arrayList: ArrayList<T>?,
    headerView: View?,
    val adProvider: AdProvider?
) : ItemAdapter<T>(
    context,
    arrayList,
    headerView
) {

    /**
     * View types are -1 for the header at position 0, -2 for the footer at the last position, -3
     * for ad items, and ItemAdapter's type otherwise. With a header, adapter position p reads
     * items[p-1], so position 3 checks items[2].
     */
    override fun getItemViewType(position: Int): Int {

        if (hasHeader() && position == 0) {
            return -1
        } else if (hasFooter() && position == itemCount - 1) {
            return -2
        }
        // item stays null when items is null. The header case at position 0 never gets here,
        // because it already returned -1.
        var item: T? = null
        if (position > 0 && hasHeader()) {
            if (items != null) {
                item = items!![position - 1]
            }
        } else {
            if (!hasHeader()) {
                if (items != null) {
                    item = items!![position]
                }
            }
        }
        return if (isAdItem(item)) -3 else super.getItemViewType(position)
    }

    /**
     * Ad rows call bindItem with items[position], using position directly as the index. Every
     * holder, ad or not, then goes through ItemAdapter.bindHolder.
     */
    override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FrameTextViewHolder) {
            val item = items!![position]
            bindItem(item, holder)
        }
        super.bindHolder(holder, position)
    }

    /**
     * -3 is the ad type returned by getItemViewType; all other types are created by ItemAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Ad rows inflate the layout held in adProvider.adRowLayout, so adProvider must be non-null here.
        if (viewType == -3) {
            return FrameTextViewHolder(
                inflater
                    .inflate(adProvider!!.adRowLayout, parent, false)
            )
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * The container is cleared first, so a recycled ad row drops whatever view it held before the
     * provider-specific loader runs.
     */
    fun bindAd(nativeAdItem: BaseNativeAdModel?, holder: FrameTextViewHolder) {
        holder.container.removeAllViews()
        // A null or empty nativeAdUnitId, or a null item, loads nothing and leaves the container
        // empty.
        var adUnit = if (adProvider?.nativeAdUnitId.isNullOrEmpty()) {
            ""
        } else {
            adProvider?.nativeAdUnitId!!
        }
        if (adUnit.isNotEmpty() && nativeAdItem != null) {
            // The provider is picked by the type of adProvider. Any other type loads nothing.
            when {
                adProvider is AdMobAdvertisement -> {
                    loadAdmobAd(nativeAdItem, adUnit, holder)
                }

                adProvider is FacebookAds -> {
                    loadFacebookAd(nativeAdItem, adUnit, holder)
                }

                adProvider is MaxBannerInterstitialManager -> {
                    loadApplovinAd(nativeAdItem, adUnit, holder)
                }
            }
        }
    }

    /**
     * Starts an AdMob load only when the item has no stored AdLoader. A NativeAdHolder keeps its
     * loader in provider, so later binds only reattach its stored nativeAdView. Any other model
     * type has nowhere to store the loader, so it loads on every bind.
     */
    fun loadAdmobAd(nativeAdItem: BaseNativeAdModel, adUnit: String, holder: FrameTextViewHolder) {
        val admobAdModel = if (nativeAdItem is NativeAdHolder) {
            nativeAdItem
        } else {
            null
        }
        if (admobAdModel?.provider == null) {

            val nativeAdLoaderBuilder =
                AdLoader.Builder(context, adUnit)
            // When the ad arrives, populateAdmobAdView builds the view, stores it on the item and
            // places it in the holder captured here.
            nativeAdLoaderBuilder.forNativeAd {
                populateAdmobAdView(
                    this,
                    holder,
                    nativeAdItem,
                    it
                )

            }
            // Video ads start muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder()
            // Methods in the NativeAdOptions.Builder class can be
            // used here to specify individual options settings.
            adOptions.setVideoOptions(videoOptions)

            val nativeAdOption = adOptions.build()
            nativeAdLoaderBuilder.withNativeAdOptions(nativeAdOption)
            // A click hides the stored ad view. A failed load hides the row's title view and
            // leaves the container empty.
            val adListener: AdListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()

                    AppLog.log("PACKAGE_PRO", "=====>admob native ads clicked")
                    if (nativeAdItem is NativeAdHolder) {
                        nativeAdItem.nativeAdView?.visibility = View.GONE
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    AppLog.log(
                        "PACKAGE_PRO",
                        "=====>native ads banner error=" + adError
                    )
                    holder.titleView.visibility = View.GONE
                }
            }
            val adLoader = nativeAdLoaderBuilder.withAdListener(adListener).build()
            // Storing the loader before loadAd marks the item as loading, so a rebind during the
            // request does not start a second one.
            if (nativeAdItem is NativeAdHolder) {
                nativeAdItem.provider = adLoader
            }


            adLoader.loadAd(AdMobAdvertisement.nativeHelper.request())
        }
        // On the first bind nativeAdView is still null, so attachAdView does nothing and the view
        // arrives through the callback. On later binds the stored view is moved into this
        // container.
        val attachedAdmobModel = if (nativeAdItem is NativeAdHolder) {
            nativeAdItem
        } else {
            null
        }
        attachAdView(holder, attachedAdmobModel?.nativeAdView)

    }

    /**
     * Follows the same pattern for AppLovin MAX, with DefaultNativeAdModel caching nativeAdLoader
     * and nativeAdView. context must be an Activity, or the cast throws.
     */
    fun loadApplovinAd(
        nativeAdItem: BaseNativeAdModel,
        adUnit: String,
        holder: FrameTextViewHolder
    ) {
        val applovinAdModel = if (nativeAdItem is DefaultNativeAdModel) {
            nativeAdItem
        } else {
            null
        }
        if (applovinAdModel?.nativeAdLoader == null) {
            val nativeAdLoader = MaxNativeAdLoader(adUnit, context as Activity)
            nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
                // A loaded ad replaces any earlier ad on the item: the old one is destroyed before
                // the new one is set. The view is then stored, and the container is cleared before
                // the view is added. Exceptions are printed and not rethrown.
                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    if (nativeAdView != null) {
                        try {
                            if (nativeAdItem is DefaultNativeAdModel) {
                                nativeAdItem.destroyNativeAd()

                                nativeAdItem.setNativeAd(ad)


                            }
                            holder.titleView.visibility = View.GONE
                            if (nativeAdItem is DefaultNativeAdModel) {
                                nativeAdItem.setNativeAdView(nativeAdView)

                            }
                            holder.container.removeAllViews()
                            holder.container.addView(nativeAdView)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // On failure only the title is hidden; the item keeps its loader, so rebinds do
                // not retry.
                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    AppLog.log("PACKAGE_PRO", "=======>onNativeAdLoadFailed=" + error)
                    holder.titleView.visibility = View.GONE
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                    AppLog.log("PACKAGE_PRO", "=====>applovin native ads clicked")
                    if (nativeAdItem is DefaultNativeAdModel) {
                        nativeAdItem.nativeAdView?.visibility = View.GONE
                    }
                }
            })
            // Storing the loader marks the item so rebinds skip loading. For other model types
            // this does nothing, and every bind loads again.
            applovinAdModel?.nativeAdLoader = nativeAdLoader
            nativeAdLoader.loadAd()
        }
        val attachedApplovinModel = if (nativeAdItem is DefaultNativeAdModel) {
            nativeAdItem
        } else {
            null
        }
        attachAdView(holder, attachedApplovinModel?.nativeAdView)

    }

    fun loadFacebookAd(
        nativeAdItem: BaseNativeAdModel,
        adUnit: String,
        holder: FrameTextViewHolder
    ) {
        val facebookAdModel = if (nativeAdItem is FacebookNativeModel) {
            nativeAdItem
        } else {
            null
        }
        // Loads only while the item holds no ad. The container must be a NativeAdLayout and
        // adProvider.nativeAdLayout must be non-null.
        if (facebookAdModel?.nativeAd == null) {
            // loadNativeAd returns the ad object. Its callback delivers the rendered view, which
            // is stored on the item so later binds can reattach it.
            val fbNativeAd = FacebookAds.loadNativeAd(
                context,
                adProvider?.nativeAdLayout!!,
                adUnit,
                holder.container as NativeAdLayout,
                holder.titleView,
                nativeAdItem
            ) { nativeView ->
                if (nativeAdItem is FacebookNativeModel) {
                    nativeAdItem.nativeView = nativeView
                }
            }
            // Storing the ad marks the item, so later binds only reattach nativeView.
            if (nativeAdItem is FacebookNativeModel) {
                nativeAdItem.nativeAd = fbNativeAd

            }
        }
        val attachedFacebookModel = if (nativeAdItem is FacebookNativeModel) {
            nativeAdItem
        } else {
            null
        }
        attachAdView(holder, attachedFacebookModel?.nativeView)

    }

    /**
     * An Android view can have only one parent, so the ad view is detached first by clearing its
     * current parent entirely, which also removes any siblings. The title is hidden only when
     * there is a view to show; a null view leaves the row unchanged, and exceptions are printed
     * and not rethrown.
     */
    fun attachAdView(holder: FrameTextViewHolder, adView: View?) {
        try {
            if (adView != null) {
                if (adView.parent != null) {
                    val nativeView = adView.parent as ViewGroup
                    nativeView.removeAllViews()
                }
                holder.titleView.visibility = View.GONE
                holder.container.addView(adView)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds an ad row's item. bindHolder calls it before ItemAdapter's own binding.
     */
    abstract fun bindItem(item: T, holder: FrameTextViewHolder)

    /**
     * Decides which items get view type -3. It receives null when items is null or no item was
     * read for the position.
     */
    abstract fun isAdItem(item: T?): Boolean

    companion object {
        /**
         * Inflates the layout held in adProvider.nativeAdLayout as a NativeAdView and stores it on the item,
         * so later binds reattach it without reloading. Failures such as a failed cast are printed
         * and leave the container unchanged.
         */
        fun populateAdmobAdView(
            adapter: NativeAdAdapter<*>,
            holder: FrameTextViewHolder,
            nativeAdItem: BaseNativeAdModel,
            nativeAd: NativeAd
        ) {
            // inflate with attachToRoot false returns the layout root, so the cast succeeds only
            // when that root is a NativeAdView.
            try {
                val adView: NativeAdView =
                    adapter.inflater.inflate(
                        adapter.adProvider!!.nativeAdLayout,
                        holder.container,
                        false
                    ) as NativeAdView
                val admobAdModel = if (nativeAdItem is NativeAdHolder) {
                    nativeAdItem
                } else {
                    null
                }
                // The view is stored before populate runs, so it is kept on the item even if
                // populating throws, though it is then not added to the container.
                admobAdModel?.nativeAdView = adView

                AdMobAdvertisement.nativeHelper.populate(nativeAd, adView)
                // The container is cleared so this ad view is its only child.
                holder.container.removeAllViews()
                holder.container.addView(adView)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
