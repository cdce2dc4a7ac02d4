/*
 * Lets the user add a bundle by entering a URI and an optional name, then drives a multi-step
 * check through AddPlaylistViewModel and reacts to its LiveData results. saveBundle validates the
 * form, fills the shared localPkgModel and starts viewModel.checkUser. The observers registered in
 * onViewCreated branch on the returned ids and models: they add a user from a fetched PkgModel,
 * validate the URI, or parse an M3U list and add it. Success saves the package, activates bundle
 * ads and returns to the main activity; failures show a message and usually clear the form.
 */
package com.bravarix.live.pro.ui.pkg

import app.remote.AppRemoteDataSource
import android.content.Intent
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.app.data.model.PkgModel
import com.app.data.repository.database.model.LocalPkgModel
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import app.network.NetworkChecker
import app.usecase.LocalPkgHolder
import app.activity.AdBaseActivity
import app.util.AppLog
import app.util.SeasonFormatter
import app.ui.media.AddPlaylistViewModel
import app.res.StringRes
import app.databinding.FragmentSearchBinding
import java.util.Locale
import javax.inject.Inject

class ProIPTVAddBundleActivity : AdBaseActivity<FragmentSearchBinding>() {

    @Inject
    lateinit var vidRepository: AppRemoteDataSource
    lateinit var viewModel: AddPlaylistViewModel

    /**
     * Filled only by a successful pkgLiveData result; the positive-id branch does nothing while it
     * is null.
     */
    private var pkgModel: PkgModel? = null
    /**
     * One instance is reused across attempts and shared with localPkgHolder, so resetForm must
     * clear it between submissions.
     */
    private val localPkgModel = LocalPkgModel()
    private val localPkgHolder = LocalPkgHolder(localPkgModel)

    /**
     * Banner ads are shown only once a bundle has been activated.
     */
    override fun provideBannerLayout(): RelativeLayout? {
        return if (prefs.isBundleActive) {
            binding.resultsContainer
        } else null
    }

    override fun injectDependencies() {
        super.injectDependencies()
        setComponent(component().builder().activity(this).build())
        activityComponent().inject(this)
    }

    override fun createViewBinding(): FragmentSearchBinding {
        return FragmentSearchBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setUpToolbar()
        binding.layoutContainer.setOnClickListener { saveBundle() }
    }


    override fun onViewCreated() {
        super.onViewCreated()
        viewModel = ViewModelProvider(this, viewModelFactory).get(AddPlaylistViewModel::class.java)
        viewModel.responseLiveData.observe(this, { response: AppResponse? ->
            handleResponse(response!!, dialogManager)
        })
        // After a successful add, handleBundleId still runs with the positive id, where
        // showStatusFromId shows nothing.
        viewModel.pkgIdLiveData.observe(this, { id: Long? ->
            if (id != null && id > 0 && pkgModel != null) {
                if (!prefs.isBundleActive) {
                    prefs.isBundleActive = true
                    setUpBannerAds()
                }
                vidRepository.autoReLogin()
                prefs.savePkg(pkgModel!!)
                showMessage(StringRes.msg_bundle_added)
                resetForm()
                onSupportNavigateUp()
            }
            handleBundleId(id!!)
        })
        viewModel.pkgLiveData.observe(this, { result: AppResult<PkgModel>? ->
            if (result != null && result.isResultOnlineOk && result.isNotEmpty) {
                pkgModel = result.firstModel()
                pkgModel?.uri = localPkgModel.uri
                localPkgModel.apiKey = pkgModel!!.apiKey
                localPkgModel.sha1 = pkgModel!!.sha1
                localPkgModel.versionCode = pkgModel!!.versionCode
                viewModel.addUser(localPkgHolder)
            } else {
                showStatusFromId(-2L)
            }
        })
        viewModel.m3uCountLiveData.observe(this, { id ->
            if (id != null && id > 0) {
                showMessage(StringRes.msg_bundle_added)
                resetForm()
                onSupportNavigateUp()
            } else {
                showMessage(StringRes.msg_bundle_failed)
                resetForm()
            }
        })
        viewModel.m3uListLiveData.observe(this, { models ->
            if (models != null && !models.isEmpty()) {
                // The holder keeps the parsed entries for addM3u; resetForm clears them
                // afterwards.
                localPkgHolder.m3uList = models
                viewModel.addM3u(localPkgHolder)
            } else {
                showMessage(StringRes.msg_bundle_failed)
                resetForm()
            }
        })
    }

    private fun saveBundle() {
        NetworkChecker.hideKeyboard(this, binding.searchInput)
        val searchSecondary = binding.searchInputSecondary
        NetworkChecker.hideKeyboard(this, searchSecondary)
        // Both fields are trimmed, so input made only of spaces counts as empty.
        val uri = searchSecondary.text?.toString()?.let { it.trim() } ?: ""
        val name = binding.searchInput.text?.toString()?.let { it.trim() } ?: ""
        if (uri.isEmpty()) {
            val fieldRequired = String.format(getString(StringRes.msg_field_required), getString(StringRes.label_uri))
            showMessage(fieldRequired)
            return
        }
        if (!SeasonFormatter.isValidUrl(uri)) {
            showMessage(StringRes.msg_invalid_url)
            return
        }
        val fileName = SeasonFormatter.getFileName(uri) ?: ""
        // A file name ending in .m3u, in any case, marks an M3U playlist.
        localPkgModel.isM3u = if (fileName.isNotEmpty() && fileName.lowercase(Locale.ROOT).endsWith(".m3u")) 1 else 0
        if (!NetworkChecker.isConnected(this)) {
            showMessage(StringRes.msg_no_network)
            return
        }
        localPkgModel.name = name
        val onlyUri = uri.replace("https://", "").replace("http://", "").replace("www", "").replace("\\s".toRegex(), "")
        localPkgModel.uri = onlyUri
        // Without a name, the file name up to its first dot is used, so "sports.m3u" gives
        // "sports"; without a file name, the normalized uri is used.
        if (name.isEmpty()) {
            if (fileName.isNotEmpty()) {
                val split = fileName.split(".")
                localPkgModel.name = split[0]
            } else {
                localPkgModel.name = localPkgModel.uri
            }
        }
        AppLog.info("PACKAGE_PRO", "====>start check bundle=$localPkgModel")
        val pkgUri = localPkgModel.uri!!
        viewModel.checkUser(pkgUri)
    }

    private fun resetForm() {
        binding.searchInputSecondary.setText("")
        binding.searchInput.setText("")
        localPkgModel.resetData()
        localPkgHolder.m3uList?.clear()
        localPkgHolder.m3uList = null
        pkgModel = null
    }

    /**
     * For -3 the raw trimmed field, not the normalized uri, goes to parseM3u when saveBundle
     * marked the link as M3U, and to validateUri otherwise.
     */
    private fun handleBundleId(id: Long) {
        when (id) {
            -3L -> {
                val uriMaster = binding.searchInputSecondary.text?.toString()?.let { it.trim() } ?: ""
                if (localPkgModel.isM3u != 1) viewModel.validateUri(uriMaster) else viewModel.parseM3u(uriMaster)
            }

            else -> showStatusFromId(id)
        }
    }

    /**
     * Only -1 and -2 produce a message; any other id is ignored here.
     */
    private fun showStatusFromId(id: Long) {
        when (id) {
            -1L -> showMessage(StringRes.msg_bundle_error)
            -2L -> showMessage(StringRes.msg_bundle_failed)
        }
    }

    private fun setUpToolbar() {
        enableHomeButton()
        configureToolbar(0, true)
        setToolbarTitle(StringRes.add_bundle_title)
    }

    /**
     * Always starts the main activity and finishes this one instead of going back, including after
     * a successful add.
     */
    override fun onSupportNavigateUp(): Boolean {
        startActivity(Intent(this, ProIPTVMainActivity::class.java))
        finish()
        return true
    }
}
