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
import i6.NetworkChecker
import app.usecase.LocalPkgHolder
import n6.BaseBindingActivity
import r4.AppLog
import r4.SeasonFormatter
import app.ui.media.AddPlaylistViewModel
import u5.StringRes
import app.databinding.FragmentSearchBinding
import java.util.Locale
import javax.inject.Inject

class ProIPTVAddBundleActivity : BaseBindingActivity<FragmentSearchBinding>() {

    @Inject
    lateinit var vidRepository: AppRemoteDataSource
    lateinit var viewModel: AddPlaylistViewModel

    private var pkgModel: PkgModel? = null
    private val localPkgModel = LocalPkgModel()
    private val m3uListAdapter = LocalPkgHolder(localPkgModel)

    override fun getAdContainer(): RelativeLayout? {
        // An ad container is returned only once a bundle is active.
        return if (prefs.isBundleActive) {
            binding.resultsContainer
        } else null
    }

    override fun injectDependencies() {
        super.injectDependencies()
        setComponent(component().builder().activity(this).build())
        activityComponent().inject(this)
    }

    override fun createBinding(): FragmentSearchBinding {
        return FragmentSearchBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        super.setupViews()
        setUpToolbar()
        binding.layoutContainer.setOnClickListener { saveBundle() }
    }


    override fun observeViewModel() {
        super.observeViewModel()
        viewModel = ViewModelProvider(this, viewModelFactory()).get(AddPlaylistViewModel::class.java)
        viewModel.getResponseLiveData().observe(this, { response: AppResponse? ->
            handleResponse(response!!, errorSource())
        })
        viewModel.getSizeLiveData().observe(this, { id: Long? ->
            if (id != null && id > 0 && pkgModel != null) {
                if (!prefs.isBundleActive) {
                    prefs.isBundleActive = true
                    refreshState()
                }
                vidRepository.noOp()
                prefs.savePkg(pkgModel!!)
                showMessage(StringRes.msg_bundle_added)
                resetForm()
                navigateToMain()
            }
            handleBundleId(id!!)
        })
        viewModel.getPkgLiveData().observe(this, { result: AppResult<PkgModel>? ->
            if (result != null && result.isResultOnlineOk && result.isNotEmpty()) {
                pkgModel = result.firstModel()
                pkgModel?.uri = localPkgModel.uri
                localPkgModel.apiKey = pkgModel!!.apiKey
                localPkgModel.sha1 = pkgModel!!.sha1
                localPkgModel.versionCode = pkgModel!!.versionCode
                viewModel.addUser(m3uListAdapter)
            } else {
                showStatusFromId(-2L)
            }
        })
        viewModel.getDurationLiveData().observe(this, { id ->
            if (id != null && id > 0) {
                showMessage(StringRes.msg_bundle_added)
                resetForm()
                navigateToMain()
            } else {
                showMessage(StringRes.msg_bundle_failed)
                resetForm()
            }
        })
        viewModel.getM3uListLiveData().observe(this, { models ->
            if (models != null && !models.isEmpty()) {
                m3uListAdapter.m3uList = models
                viewModel.addM3u(m3uListAdapter)
            } else {
                showMessage(StringRes.msg_bundle_failed)
                resetForm()
            }
        })
    }

    private fun saveBundle() {
        NetworkChecker.hideKeyboard(this, binding.edName)
        val searchSecondary = binding.edUri
        NetworkChecker.hideKeyboard(this, searchSecondary)
        val uri = searchSecondary.text?.toString()?.let { it.trim() } ?: ""
        val name = binding.edName.text?.toString()?.let { it.trim() } ?: ""
        // Checks run in order: URI present, valid URL, file name, connectivity; the first failure
        // shows a message and stops.
        if (uri.isEmpty()) {
            val fieldRequired = String.format(getString(StringRes.msg_field_required), getString(StringRes.label_uri))
            showMessage(message = fieldRequired)
            return
        }
        if (!SeasonFormatter.isValidUrl(uri)) {
            showMessage(StringRes.msg_invalid_url)
            return
        }
        val fileName = SeasonFormatter.getFileName(uri) ?: ""
        // A file name ending in .m3u, in any case, is rejected here.
        if (fileName.isNotEmpty() && fileName.lowercase(Locale.ROOT).endsWith(".m3u")) {
            showMessage(StringRes.msg_invalid_url)
            return
        }
        if (!NetworkChecker.isOnline(this)) {
            showMessage(StringRes.msg_no_network)
            return
        }
        localPkgModel.name = name
        val onlyUri = uri.replace("https://", "").replace("http://", "").replace("www", "").replace("\\s".toRegex(), "")
        localPkgModel.uri = onlyUri
        // Without a name, the file name before its first dot is used ("list.txt" gives "list");
        // otherwise the stripped URI.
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
        binding.edUri.setText("")
        binding.edName.setText("")
        localPkgModel.resetData()
        // The list is cleared before the reference is dropped, so anything else holding the same
        // list sees it empty too.
        m3uListAdapter.m3uList?.clear()
        m3uListAdapter.m3uList = null
        pkgModel = null
    }

    private fun handleBundleId(id: Long) {
        when (id) {
            -3L -> {
                val uriMaster = binding.edUri.text?.toString()?.let { it.trim() } ?: ""
                if (localPkgModel.isM3u != 1) viewModel.validateUri(uriMaster) else viewModel.parseM3u(uriMaster)
            }

            else -> showStatusFromId(id)
        }
    }

    private fun showStatusFromId(id: Long) {
        // Only -1 and -2 show a message; other ids are silent.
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

    override fun navigateToMain(): Boolean {
        // Main is started before finish so this screen leaves the back stack.
        startActivity(Intent(this, ProIPTVMainActivity::class.java))
        finish()
        return true
    }
}
