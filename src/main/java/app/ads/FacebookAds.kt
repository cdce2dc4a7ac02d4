/*
 * Wraps the Facebook Audience Network SDK behind AdProvider for four kinds of ads: a banner loaded
 * into a host ViewGroup, a looped interstitial that is preloaded and shown on request, a one-shot
 * interstitial raced against a timeout, and native ads rendered into a NativeAdLayout. load()
 * hands the banner to BannerAdListener, which reveals the container on success; a click records a
 * "fb_pivot_banner" timestamp that load() later checks through AdsSettingManager.isFresh. show()
 * preloads loopInterstitialAd and setResultListener displays it, with each dismissal reporting
 * through dismissCallback and preloading again. showWithCallback shares the inherited handler with
 * a timeout runnable and coordinates through isTimeOutInterstitial. The companion's native path
 * runs loadNativeAd, then NativeAdLoadListener.onAdLoaded, then inflateNativeAd, then
 * bindNativeAdViews.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.app.data.model.BaseNativeAdModel
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import app.util.AppLog
import app.network.NetworkChecker
import app.res.AppIds
import app.res.ColorRes

class FacebookAds(
    context: Activity,
    bannerId: String,
    interstitialId: String,
    nativeId: String?,
    nativeAdUnitId: String?,
    appOpenId: String?,
) : AdProvider(
    context,
    bannerId,
    interstitialId,
    nativeId,
    nativeAdUnitId,
    appOpenId,
) {

    /**
     * Replaced on each successful load() precondition pass; the old instance is destroyed first so
     * only one banner request is live.
     */
    private var bannerAd: AdView? = null
    private var secondBannerAd: AdView? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Created lazily by the first show() and then reused, so each later show() reloads into the
     * same instance.
     */
    private var loopInterstitialAd: InterstitialAd? = null
    /**
     * Set by setResultListener just before the loop interstitial is shown; the dismiss listener in
     * show() invokes it with true.
     */
    private var dismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Becomes true only when the showWithCallback timeout fires; from then on that request's load,
     * dismiss and error callbacks neither show the ad nor call the listener.
     */
    private var isTimeOutInterstitial = false

    init {
        // Registers the test device so that test ads can be shown
        if (appOpenId?.isNotEmpty() == true) {
            AdSettings.addTestDevice(appOpenId)
        }
    }

    /**
     * super.destroy() runs first; the loop dismiss listener checks the inherited destroyed flag.
     * An SDK exception here is printed and not rethrown, and any destroy calls after the failing
     * one are skipped.
     */
    override fun destroy() {
        super.destroy()

        try {
            bannerAd?.destroy()
            secondBannerAd?.destroy()
            interstitialAd?.destroy()
            loopInterstitialAd?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun load(adViewGroup: ViewGroup?, isNeedShowAds: Boolean, resultListener: (() -> Unit)?) {
        // All conditions must hold to request a banner; for example, a container that already has
        // a child is left untouched, neither reloaded nor hidden.
        val isFreshFbPivotBanner = AdsSettingManager.isFresh(activity, "fb_pivot_banner")
        if (isNeedShowAds && !isFreshFbPivotBanner && NetworkChecker.isConnected(activity)
            && adViewGroup != null && adViewGroup.childCount == 0
        ) {
            bannerAd?.destroy()
            bannerAd = AdView(activity, bannerId, AdSize.BANNER_HEIGHT_50)
            adViewGroup.addView(bannerAd)
            val listener = BannerAdListener(adViewGroup, resultListener, this)
            bannerAd!!.loadAd(bannerAd!!.buildLoadAdConfig().withAdListener(listener).build())
            // The container stays hidden until BannerAdListener.onAdLoaded makes it visible; on
            // error it stays GONE and resultListener is never called.
            adViewGroup.visibility = View.GONE
        } else {
            // Only an empty container is hidden, so a banner already shown in it stays visible
            // when no new one is requested.
            if (adViewGroup != null && adViewGroup.childCount == 0) adViewGroup.visibility = View.GONE
        }
    }

    override fun show() {
        try {
            // Offline, nothing is preloaded and setResultListener will report false.
            if (!NetworkChecker.isConnected(activity)) return
            if (loopInterstitialAd == null) loopInterstitialAd = InterstitialAd(activity, interstitialId)

            val listener = object : InterstitialAdListener {
                override fun onInterstitialDisplayed(ad: Ad?) {}

                override fun onAdLoaded(ad: Ad?) {}

                override fun onAdClicked(ad: Ad?) {}

                override fun onLoggingImpression(ad: Ad?) {}

                // Each dismissal reports true and then loads the next loop interstitial, so one
                // stays preloaded. After destroy, the destroyed flag ends this chain.
                override fun onInterstitialDismissed(ad: Ad?) {
                    try {
                        if (destroyed) return
                        // Stops the reload chain if the loop interstitial reference has been
                        // cleared.
                        if (loopInterstitialAd == null) return
                        dismissCallback?.invoke(true)
                        show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(ad: Ad?, error: AdError?) {
                    AppLog.log("PACKAGE_PRO", "=======>showLoopInterstitialAd=$error")
                }
            }

            // Only loads; display happens later in setResultListener once isAdLoaded is true.
            loopInterstitialAd!!.loadAd(
                loopInterstitialAd!!.buildLoadAdConfig().withAdListener(listener).withCacheFlags(CacheFlag.ALL).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showWithCallback(isNeedToShowAd: Boolean, listener: (() -> Unit)?) {
        // With no network or no need to show, the listener runs at once and no ad or timeout is
        // created.
        if (!NetworkChecker.isConnected(activity) || !isNeedToShowAd) {
            listener?.invoke()
            return
        }

        // Each call starts with its own timeout, so an earlier call that timed out does not block
        // this one. The previous interstitial is released before it is replaced.
        isTimeOutInterstitial = false
        interstitialAd?.destroy()
        interstitialAd = InterstitialAd(activity, interstitialId)
        val adListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad?) {}

            override fun onLoggingImpression(ad: Ad?) {}

            override fun onInterstitialDismissed(ad: Ad?) {
                // Cancels the pending timeout; because the argument is null it also drops every
                // other message queued on the shared handler.
                handler.removeCallbacksAndMessages(null)
                // If the timeout already invoked the listener, skipping here keeps the listener to
                // a single call per request.
                if (!isTimeOutInterstitial) {
                    listener?.invoke()
                }
            }

            override fun onAdLoaded(ad: Ad?) {
                handler.removeCallbacksAndMessages(null)

                try {
                    // A load that arrives after the timeout is not shown, since the timeout has
                    // already destroyed the ad and called the listener.
                    if (!isTimeOutInterstitial) {
                        interstitialAd?.show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onAdClicked(ad: Ad?) {}

            override fun onError(ad: Ad?, error: AdError?) {
                AppLog.log("PACKAGE_PRO", "=======>showInterstitialAd=${error?.errorMessage}==>isTimeOutInterstitial=$isTimeOutInterstitial")
                handler.removeCallbacksAndMessages(null)
                // Either an error or a timeout completes the request, whichever comes first; this
                // guard keeps the listener from being called twice.
                if (!isTimeOutInterstitial) {
                    listener?.invoke()
                }
            }
        }

        interstitialAd!!.loadAd(
            interstitialAd!!.buildLoadAdConfig().withAdListener(adListener).withCacheFlags(CacheFlag.ALL).build()
        )

        // If no load, error or dismissal clears the handler within timeoutMillis, this runnable
        // marks the request timed out, releases the ad and continues the caller's flow.
        handler.postDelayed({
            isTimeOutInterstitial = true
            interstitialAd?.destroy()
            listener?.invoke()
        }, timeoutMillis)
    }

    /**
     * Shows the preloaded loop interstitial only when it reports isAdLoaded; otherwise the caller
     * immediately gets false and dismissCallback is left unchanged.
     */
    override fun setResultListener(resultListener: ((Boolean) -> Unit)?) {
        if (loopInterstitialAd != null && loopInterstitialAd?.isAdLoaded == true) {
            dismissCallback = resultListener
            loopInterstitialAd!!.show()
        } else {
            resultListener?.invoke(false)
        }
    }

    /**
     * Holds the container to toggle, the caller's load callback and the owning FacebookAds, whose
     * activity is used to store the click timestamp.
     */
    class BannerAdListener(
        private val adLayout: ViewGroup,
        private val listener: (() -> Unit)?,
        private val ads: FacebookAds,
    ) : AdListener {
        /**
         * Errors are only logged; the container keeps the GONE set by load().
         */
        override fun onError(ad: Ad?, adError: AdError) {
            AppLog.log("PACKAGE_PRO", "=======>setUpBanner=" + adError.errorMessage)
        }

        override fun onAdLoaded(ad: Ad?) {
            adLayout.visibility = View.VISIBLE
            listener?.invoke()
        }

        /**
         * Hides the banner and stores a timestamp under "fb_pivot_banner", which load() reads
         * through isFresh to decide whether to skip the banner on later calls.
         */
        override fun onAdClicked(ad: Ad?) {
            AppLog.log("PACKAGE_PRO", "=======>facebook banner clicked")
            adLayout.visibility = View.GONE
            AdsSettingManager.saveTimestamp(ads.activity, "fb_pivot_banner")
        }

        override fun onLoggingImpression(ad: Ad?) {}
    }

    /**
     * Static helpers that need no FacebookAds instance; they take the Context and target layout
     * explicitly.
     */
    companion object NativeAdRenderer {

        /**
         * Load native ads and inflate to ad layout
         * @param context context of activity
         * @param nativeModel model of native ads
         * @param nativeAdLayout NativeAdLayout of facebook to show ads
         * @param layoutId id of layout to inflate in this activity
         * @param loadingView view that is hidden after the ad is loaded
         */
        fun loadNativeAd(
            context: Context,
            layoutId: Int,
            nativeAdId: String,
            nativeAdLayout: NativeAdLayout,
            loadingView: TextView?,
            nativeModel: BaseNativeAdModel,
            callback: ((View) -> Unit)?,
        ): NativeAd {
            // The request is asynchronous, so the NativeAd is returned before it has loaded;
            // inflation happens only in NativeAdLoadListener.onAdLoaded.
            val nativeAd = NativeAd(context, nativeAdId)
            val loadedListener = NativeAdLoadListener(
                nativeModel,
                loadingView,
                context,
                layoutId,
                nativeAdLayout,
                nativeAd,
                callback,
            )

            // Initiate a request to load an ad.
            nativeAd.loadAd(
                nativeAd.buildLoadAdConfig().withAdListener(loadedListener)
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build()
            )
            return nativeAd
        }

        /**
         * Ad loaded listener and inflate them to layout
         */
        class NativeAdLoadListener(
            private val nativeModel: BaseNativeAdModel,
            private val loadingView: TextView?,
            private val context: Context,
            private val layoutId: Int,
            private val adLayout: NativeAdLayout,
            private val nativeAd: NativeAd,
            private val callback: ((View) -> Unit)?,
        ) : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {}
            override fun onLoggingImpression(ad: Ad?) {}

            /**
             * On error, loadingView stays visible and the callback is never invoked.
             */
            override fun onError(ad: Ad?, error: AdError?) {}

            override fun onAdClicked(ad: Ad?) {
                AppLog.log("PACKAGE_PRO", "=====>facebook native ads clicked")
                // Only a FacebookNativeModel carries a nativeView to hide on click; other model
                // types ignore clicks here.
                val view = if (nativeModel is FacebookNativeModel) nativeModel.nativeView else null
                view?.visibility = View.GONE
            }

            override fun onAdLoaded(ad: Ad?) {
                try {
                    loadingView?.visibility = View.GONE
                    // Exceptions from inflation or binding are printed and swallowed, so a failed
                    // render leaves the ad layout as it was.
                    inflateNativeAd(context, layoutId, adLayout, nativeAd, callback)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Inflate layout view and bind data to this view
         * @param context context of activity
         * @param adLayout NativeAdLayout of facebook to show ads
         * @param layoutId id of layout to inflate in this activity
         */
        private fun inflateNativeAd(
            context: Context,
            layoutId: Int,
            adLayout: NativeAdLayout,
            nativeAd: NativeAd,
            callback: ((View) -> Unit)?,
        ) {
            try {
                // Inflate Native Ad into Container
                val inflater = LayoutInflater.from(context)
                // The layout root must be a LinearLayout, or the cast throws and the catch below
                // leaves nothing added. Inflating with attachToRoot false and then calling addView
                // adds a new child on each load without removing earlier ones.
                val adView: LinearLayout = inflater.inflate(layoutId, adLayout, false) as LinearLayout
                adLayout.addView(adView)
                // The callback receives the inflated view before its fields are bound.
                callback?.invoke(adView)

                // If binding fails partway, the view stays attached with only the steps before the
                // failure applied.
                bindNativeAdViews(context, adLayout, adView, nativeAd)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Binding data to ad layout
         */
        private fun bindNativeAdViews(context: Context, adLayout: NativeAdLayout, adView: LinearLayout, nativeAd: NativeAd) {
            try {
                // If any AppIds view is missing from the inflated layout, findViewById returns
                // null and the first access throws; the catch below then stops binding at that
                // point.
                val iconColor = ContextCompat.getColor(context, ColorRes.adChoicesIconColor)

                // Unregister last ad
                nativeAd.unregisterView()

                // Add adChoices logo
                val adChoicesContainer = adView.findViewById<LinearLayout>(AppIds.adChoicesContainer)
                val adOptionsView = AdOptionsView(context, nativeAd, adLayout)
                adOptionsView.setIconColor(iconColor)
                // Clearing first keeps exactly one AdOptionsView at index 0 even if this container
                // is bound again.
                adChoicesContainer.removeAllViews()
                adChoicesContainer.addView(adOptionsView, 0)

                // Create native UI using the ad metadata.
                val nativeAdTitle = adView.findViewById<TextView>(AppIds.nativeAdTitle)
                val nativeAdMedia = adView.findViewById<MediaView>(AppIds.nativeAdMedia)
                val nativeAdSocialContext = adView.findViewById<TextView>(AppIds.nativeAdSocialContext)
                val nativeAdBody = adView.findViewById<TextView>(AppIds.nativeAdBody)
                val sponsoredLabel = adView.findViewById<TextView>(AppIds.nativeAdSponsoredLabel)
                val nativeAdCallToAction = adView.findViewById<Button>(AppIds.nativeAdCallToAction)

                // Set the Text.
                nativeAdTitle.text = nativeAd.advertiserName
                nativeAdBody.text = nativeAd.adBodyText
                nativeAdSocialContext.text = nativeAd.adSocialContext
                // INVISIBLE rather than GONE keeps the button's space so the layout does not shift
                // when an ad has no call to action.
                nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = nativeAd.adCallToAction
                sponsoredLabel.text = nativeAd.sponsoredTranslation

                // Create a list of clickable views
                val clickableViews: MutableList<View?> = ArrayList()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, clickableViews)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
