/*
 * Runs the app's launch screen: it fetches Firebase Remote Config, copies the values into prefs
 * and may show an update or ban dialog. After that it loads an ad provider and asks
 * InitCacheViewModel to initialize its cache. When cacheResultLiveData emits, a counter in prefs
 * decides whether a splash ad (with a welcome dialog for some networks) plays before
 * ProIPTVMainActivity opens; a cache error goes straight to the main screen. Delayed steps run
 * through two main-looper Handlers, and onDestroy clears their pending callbacks.
 */
package com.bravarix.live.pro.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ads.AdMobAdvertisement
import app.ads.AdProvider
import app.databinding.BaseProgressBinding
import app.dialog.DialogManager
import app.ui.media.InitCacheViewModel
import com.app.base.entity.AppResponse
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import app.ads.AdManager
import app.activity.BaseViewBindingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.util.AppInfo
import app.util.AppLog
import app.network.NetworkChecker
import app.helper.ShareHelper
import app.res.StringRes
import app.res.XmlRes
import java.util.Locale
import app.res.AppResources

@SuppressLint("CustomSplashScreen")
class ProIPTVSplashActivity : BaseViewBindingActivity<BaseProgressBinding>() {

    /**
     * Assigned in onViewCreated; the delayed showAdOrProceed posts call initCache on it, so they
     * are only posted after that assignment.
     */
    private lateinit var viewModel: InitCacheViewModel

    /**
     * Stays null until loadSplashAd runs; showWelcomeDialog treats null as "skip ads and open the
     * main screen".
     */
    private var advertisement: AdProvider? = null
    /**
     * Holds the pivot_update_app timestamp from prefs, not the current launch time; checkForUpdate
     * measures elapsed time from it.
     */
    private var startTime: Long = 0

    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Separate from mainHandler because it is handed to AdManager.initialize; both are cleared in
     * onDestroy.
     */
    private val adHandler = Handler(Looper.getMainLooper())

    /**
     * For "admob" the id comes from prefs, as cached by cacheRemoteConfig; any other type, such as
     * "applovin", falls back to the default string resource.
     */
    private fun getSplashAdUnitId(adType: String): String {
        return when (adType) {
            "admob" -> prefs.get("admob_splash_interstitial", String::class)
            "facebook" -> getString(StringRes.facebookInterstitialId)
            else -> getString(StringRes.defaultInterstitialId)
        }
    }

    /**
     * Returns a fixed key per network, passed on as appOpenId; unknown types get an empty string.
     */
    private fun getAdPlacementKey(adType: String): String {
        return when (adType) {
            "admob" -> "EC72DF274B7E362DA8281D6F1E0685A7"
            "facebook" -> "78ded839-3c3c-43ed-ad73-9ce7e8464e1d"
            else -> ""
        }
    }

    private fun loadSplashAd() {
        // Falls back to "admob" when remote config has never been cached.
        val adType = prefs.get("ad_types", String::class, "admob")
        advertisement = AdProvider.create(
            context = this,
            type = adType,
            bannerId = "",
            interstitialId = getSplashAdUnitId(adType),
            appOpenId = getAdPlacementKey(adType)
        )
        // Runs only for AdMob providers and registers the fixed id with AdManager.
        if (advertisement is AdMobAdvertisement) AdManager.getInstance().addTestDevice("EC72DF274B7E362DA8281D6F1E0685A7")
    }

    private fun showAdOrProceed() {
        loadSplashAd()
        val ad = advertisement
        // With AdMob, cache initialization waits for runWhenLoaded; any other provider starts it
        // at once without waiting for the ad.
        if (ad is AdMobAdvertisement) {
            ad.runWhenLoaded { viewModel.initCache() }
        } else {
            viewModel.initCache()
        }
    }

    private fun showAdAfterSdkInit() {
        // The show callback runs after SDK initialization; if advertisement is null, neither the
        // ad nor navigation happens from here.
        AdManager.getInstance().initialize(this, adHandler) {
            advertisement?.showWithCallback(true) { navigateToMain() }
        }
    }

    /**
     * Runs each time cacheResultLiveData emits; when offline or with ads disabled, the counter is
     * left alone and the app goes straight to the main screen.
     */
    fun showSplashAdIfDue() {
        val adsEnabled = prefs.isAdsEnabled()
        if (NetworkChecker.isConnected(this) && adsEnabled) {
            binding.progressBar.visibility = View.VISIBLE
            // freq_splash_ad is written as a Long by cacheRemoteConfig, so it is read as a Long
            // and narrowed.
            val freqSplash = prefs.get("freq_splash_ad", Long::class).toInt()
            val clicks = prefs.get("splash_click", Int::class) + 1
            prefs.put("splash_click", clicks)
            // Example: with freqSplash 3, clicks 1 and 2 go to main, and click 3 shows the
            // dialog/ad path; a value of 0 or less never shows it.
            if (freqSplash > 0 && clicks % freqSplash == 0) {
                showWelcomeDialog()
                return
            }
        }
        navigateToMain()
    }

    override fun createViewBinding() = BaseProgressBinding.inflate(layoutInflater)

    fun navigateToMain() {
        try {
            binding.progressBar.visibility = View.GONE
            startActivity(Intent(this, ProIPTVMainActivity::class.java))
            // finish removes the splash from the back stack; if starting the activity throws, the
            // exception is only printed and the splash stays open.
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun configureRemoteConfig() {
        // Fetched values are reused for 1800 s (30 minutes), and a fetch gives up after 20 s; the
        // XML defaults apply to keys with no fetched value.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1800L)
            .setFetchTimeoutInSeconds(2 * 10L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(XmlRes.remote_config_defaults)
    }

    /**
     * Called only after a successful fetchAndActivate. Frequencies and the token lifetime are
     * stored as Long, so readers must read them with Long::class.
     */
    private fun cacheRemoteConfig() {
        prefs.put("ad_types", remoteConfig.getString("ad_types"))
        prefs.put("freq_splash_ad", remoteConfig.getLong("freq_splash_ad"))
        prefs.put("freq_video_ad", remoteConfig.getLong("freq_video_ad"))
        prefs.put("freq_genre_ad", remoteConfig.getLong("freq_genre_ad"))
        prefs.put("freq_season_ad", remoteConfig.getLong("freq_season_ad"))
        prefs.put("freq_episode_ad", remoteConfig.getLong("freq_episode_ad"))
        prefs.put("freq_bundle_ad", remoteConfig.getLong("freq_bundle_ad"))
        prefs.put("freq_series_ad", remoteConfig.getLong("freq_series_ad"))
        prefs.put("freq_native_ad", remoteConfig.getLong("freq_native_ad"))
        prefs.put("freq_open_ad", remoteConfig.getLong("freq_open_ad"))
        prefs.put("freq_in_app", remoteConfig.getLong("freq_in_app"))
        prefs.put("player_img", remoteConfig.getString("player_img"))
        prefs.put("player_name", remoteConfig.getString("player_name"))
        prefs.put("player_pkg", remoteConfig.getString("player_pkg"))
        prefs.put("admob_banner", remoteConfig.getString("admob_banner"))
        prefs.put("admob_splash_interstitial", remoteConfig.getString("admob_splash_interstitial"))
        prefs.put("admob_in_app_interstitial", remoteConfig.getString("admob_in_app_interstitial"))
        prefs.put("admob_open_ad", remoteConfig.getString("admob_open_ad"))
        prefs.put("admob_native", remoteConfig.getString("admob_native"))
        prefs.put("banner_ads", remoteConfig.getBoolean("banner_ads"))
        prefs.put("abc_xyz_api_key", remoteConfig.getString("abc_xyz_api_key"))
        prefs.put("abc_xyz_iv_key", remoteConfig.getString("abc_xyz_iv_key"))
        prefs.put("url_more_pkg", remoteConfig.getString("url_more_pkg"))
        prefs.put("auth_key", remoteConfig.getString("auth_key"))
        prefs.put("token_expired_in_sec", remoteConfig.getLong("token_expired_in_sec"))
        prefs.put("iptv_fld", remoteConfig.getString("iptv_fld"))
        prefs.put("abc_xyz_key", remoteConfig.getString("abc_xyz_key"))
    }

    private fun showWelcomeDialog() {
        if (advertisement == null) {
            navigateToMain()
            return
        }

        val adType = prefs.get("ad_types", String::class, "admob")
        val showWelcome = remoteConfig.getBoolean("show_welcome")

        // Only facebook or applovin with show_welcome true get the image dialog; Spanish text is
        // picked when the default locale's language starts with "es".
        if ((adType == "facebook" || adType == "applovin") && showWelcome) {
            val clicks = prefs.get("open_clicks", Int::class)
            val isSpanish = Locale.getDefault().language.startsWith("es", ignoreCase = true)
            val msg = remoteConfig.getString(if (isSpanish) "welcome_msg_es" else "welcome_msg_en")
            val icon = remoteConfig.getString("welcome_icon")
            val btnTxt = remoteConfig.getString(if (isSpanish) "welcome_btn_es" else "welcome_btn_en")

            // open_clicks is incremented here but not read elsewhere in this class.
            prefs.put("open_clicks", clicks + 1)
            dialogManager.showImageDialog(msg, icon, btnTxt) {
                advertisement?.showWithCallback(true) { navigateToMain() }
            }
            return
        }

        // All other types, including admob, skip the dialog and show the ad once the SDK is
        // initialized.
        showAdAfterSdkInit()
    }

    private fun checkForUpdate(onContinue: () -> Unit) {
        try {
            // Example: installed version 10, version_code 12, last prompt 50 h ago gives
            // needsUpdate true; at 30 h it is false and onContinue runs.
            val elapsed = System.currentTimeMillis() - startTime
            val isBanned = remoteConfig.getBoolean("isBanned")
            val updateCode = remoteConfig.getLong("version_code")
            val updateLink = remoteConfig.getString("link_update")
            // An available update is only prompted once 48 hours have passed since the last prompt
            val needsUpdate =
                AppInfo.getVersionCode(this) < updateCode && updateCode > 0 && (elapsed >= 172800000)

            if (isBanned || needsUpdate) {
                // Resets the 48-hour window, so declining the update postpones the next prompt.
                prefs.put("pivot_update_app", System.currentTimeMillis())
                dialogManager.showMessageDialog(
                    iconRes = AppResources.update_icon,
                    titleRes = 0,
                    positiveRes = StringRes.update_ok,
                    negativeRes = StringRes.update_cancel,
                    message = getString(StringRes.update_message),
                    onPositive = {
                        ShareHelper.openUrl(this, updateLink)
                        finish()
                    },
                    onNegative = {
                        if (!isBanned) {
                            onContinue()
                        } else {
                            showToast(StringRes.update_message)
                            finish()
                        }
                    },
                    preventDismiss = true
                )
                // Returning here keeps onContinue from running until the user picks the negative
                // button.
                return
            }
        } catch (ex: Exception) {
            // Any exception while reading config or comparing versions falls through to
            // onContinue.
            ex.printStackTrace()
        }
        onContinue()
    }

    private fun fetchRemoteConfig() {
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                cacheRemoteConfig()
                checkForUpdate {
                    mainHandler.postDelayed({ showAdOrProceed() }, 2000)
                }
            } else {
                // On a failed fetch, caching and the update check are skipped, so prefs keep
                // whatever values an earlier launch stored.
                mainHandler.postDelayed({ showAdOrProceed() }, 2000)
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // viewModelFactory is provided by the base activity.
        viewModel = ViewModelProvider(this, viewModelFactory)[InitCacheViewModel::class.java]
        viewModel.cacheResultLiveData.observe(this) { showSplashAdIfDue() }
        viewModel.responseLiveData.observe(this) { handleResponse(it, dialogManager) }
        binding.progressBar.visibility = View.VISIBLE
        if (NetworkChecker.isConnected(this)) {
            fetchRemoteConfig()
        } else {
            // When offline, Remote Config is skipped entirely and the flow continues after the
            // same 2 s delay.
            mainHandler.postDelayed({ showAdOrProceed() }, 2000)
        }
    }

    override fun initData() {
        super.initData()
        AppLog.setEnabled(false)
        startTime = prefs.get("pivot_update_app", Long::class)
        // On first run the timestamp is set to now, so the first update prompt waits 48 hours
        // after first launch.
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
            prefs.put("pivot_update_app", startTime)
        }
        prefs.sync()
        configureRemoteConfig()
    }

    /**
     * Only loading and error states are handled; an error always opens the main screen, with a
     * toast only when there is no network.
     */
    override fun handleResponse(response: AppResponse, dialogManager: DialogManager) {
        when (response.state) {
            AppResponse.STATE_LOADING -> binding.progressBar.visibility = View.VISIBLE
            AppResponse.STATE_ERROR -> {
                if (!NetworkChecker.isConnected(this)) showToast(StringRes.no_internet)
                navigateToMain()
            }
        }
    }

    override fun onDestroy() {
        adHandler.removeCallbacksAndMessages(null)
        // Removes pending delayed showAdOrProceed posts so they don't run against the destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null)
        advertisement?.destroy()
        super.onDestroy()
    }

    companion object
}
