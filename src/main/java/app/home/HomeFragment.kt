/*
 * Builds a home screen of horizontal rows (featured movies, newest movies, series, genres, plus a
 * "more packages" row on top) from an AppHomeModel supplied by HomeViewModel. loadData asks the
 * view model to refresh, and two streams come back: handleResponse drives the spinner and swipe
 * indicator, while processHome passes results to showHome, which tears down the old rows and
 * rebuilds them through createSection. A second view model, AddPlaylistViewModel, handles adding a
 * package picked from the more row. startAddPkg fills the shared localPkg, and the pkgIdLiveData
 * and pkgLiveData observers branch on pkgState and pkgModel before launchPkgInstall saves the
 * package. initViews must run before any of this, since it sets context, urlHost and itemWidth and
 * registers every observer.
 */
package app.home

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.adapter.AppVideoAdapter
import app.adapter.HomeGenreAdapter
import app.adapter.MorePkgAdapter
import app.adapter.SeriesAdapter
import app.ui.fragment.BaseBindingFragment
import app.usecase.AppVideoClickListener
import app.usecase.LocalPkgHolder
import app.usecase.StringPairRequest
import app.ui.media.AddPlaylistViewModel
import app.ui.media.HomeViewModel
import app.databinding.ProgressListBaseBinding
import app.databinding.RecyclerItemBaseBinding
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.app.data.model.AppHomeModel
import com.app.data.model.AppVideoModel
import com.app.data.model.GenreModel
import com.app.data.model.MorePkgModel
import com.app.data.model.PkgModel
import com.app.data.model.SeriesModel
import com.app.data.repository.database.model.LocalPkgModel
import com.bravarix.live.pro.libs.view.AppRecyclerView
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import app.util.AppLog
import app.network.NetworkChecker
import app.callback.HomeDataCallback
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.res.AppLayouts
import app.res.ColorRes
import app.res.DimenIds
import app.res.StringRes

class HomeFragment : BaseBindingFragment<ProgressListBaseBinding>() {
    private lateinit var urlHost: String
    /**
     * Stays 0 until initViews computes it, and is passed to every adapter this fragment creates.
     */
    private var itemWidth = 0
    /**
     * Each adapter is kept with its recycler so clearAdapters can detach it and updateFavorite can
     * notify the featured and newest ones.
     */
    private var moreAdapter: MorePkgAdapter? = null
    private var moreRecycler: AppRecyclerView? = null
    private var featuredAdapter: AppVideoAdapter? = null
    private var featuredRecycler: AppRecyclerView? = null
    private var newestAdapter: AppVideoAdapter? = null
    private var newestRecycler: AppRecyclerView? = null
    private var seriesAdapter: SeriesAdapter? = null
    private var seriesRecycler: AppRecyclerView? = null
    private var genreAdapter: HomeGenreAdapter? = null
    private var genreRecycler: AppRecyclerView? = null
    private var destroyed = false
    /**
     * Shadows Fragment.getContext; initViews assigns it by casting the activity, so hosting this
     * fragment in any other activity type throws ClassCastException.
     */
    lateinit var context: ProIPTVMainActivity
    /**
     * The model on screen; onDestroy is called on it before it is replaced in showHome and when
     * the view is destroyed.
     */
    private var homeModel: AppHomeModel? = null
    private lateinit var viewModel: HomeViewModel
    lateinit var addPkgVm: AddPlaylistViewModel
    /**
     * Package fetched through pkgLiveData; launchPkgInstall does nothing while this is null.
     */
    private var pkgModel: PkgModel? = null
    /**
     * Starts at 0, so a pkgLiveData result that arrives before any package id matches neither the
     * -3 nor the -1 branch.
     */
    private var pkgState = 0L
    private val localPkg = LocalPkgModel()
    /**
     * The holder wraps the same localPkg instance, so fields written by startAddPkg and the -3
     * branch are the ones addUser receives.
     */
    private val localPkgHolder = LocalPkgHolder(localPkg)

    override fun onDestroyView() {
        super.onDestroyView()
        destroyed = true
        homeModel?.onDestroy()
        homeModel = null
    }

    /**
     * With isRefresh false (first load), the content is hidden behind the centre spinner; with
     * true, current rows stay visible under the swipe indicator. A user who is neither logged in
     * nor in offline mode gets showHome(null), which shows the login_required text.
     */
    private fun loadData(isRefresh: Boolean, useCache: Boolean) {
        if (!isRefresh) {
            binding.scrollView.visibility = View.GONE
            setLoadingVisible(true)
        }

        val isOfflineData = configModel?.isOfflineData ?: false

        if (context.prefs.isLoggedIn || isOfflineData) {
            // Pagination is switched on only while a network is connected; if getPagination
            // returns null the assignment is skipped.
            viewModel.getPagination()?.enabled = NetworkChecker.isConnected(context)
            viewModel.refresh(isRefresh, useCache, keyword)
        } else {
            binding.swipeRefresh.isRefreshing = false
            setLoadingVisible(false)
            showHome(null)
        }
    }

    /**
     * A visible spinner means a load is already running, so the swipe only cancels its indicator
     * instead of starting a second load; otherwise it refreshes without the cache.
     */
    private fun refreshIfEmpty() {
        if (binding.progressBar.visibility == View.VISIBLE) {
            binding.swipeRefresh.isRefreshing = false
        } else {
            loadData(true, false)
        }
    }

    /**
     * While loading, the centre spinner appears only if the swipe indicator is not already
     * showing, so the two never appear together; any other state hides both.
     */
    private fun handleResponse(response: AppResponse) {
        if (response.state == AppResponse.STATE_LOADING) {
            if (!binding.swipeRefresh.isRefreshing) {
                setLoadingVisible(true)
            }
        } else {
            setLoadingVisible(false)
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun processHome(result: AppResult<AppHomeModel>) {
        try {
            AppLog.log("PACKAGE_PRO", "=========>processHome msg=" + result.msg + "==>status=" + result.status + "==>size=" + result.datas?.size)

            // The cache and offline flags let a failed online load still reach showHome, which
            // shows the load_failed or login_required text if the first model is null.
            if (result.isResultOnlineOk || configModel!!.isGetFromCacheWhenNoData || configModel!!.isOfflineData) {
                showHome(result.firstModel())
            } else {
                showError(getString(StringRes.load_failed))
            }
        } catch (e: Exception) {
            // Any exception here is printed and not rethrown.
            e.printStackTrace()
        }
    }

    /**
     * One shared instance, attached to both video adapters by createVideoAdapter.
     */
    val videoClickListener = object : ItemClickListener<AppVideoModel> {
        override fun onItemClick(model: AppVideoModel) {
            context.openEntity(model)
        }
    }

    /**
     * Only forwards the toggle to the view model; updateFavorite is the method here that redraws
     * the changed item.
     */
    val favoriteClickListener = object : AppVideoClickListener {
        override fun onFavoriteClick(model: AppVideoModel, isFav: Boolean) {
            viewModel.toggleFavorite(model, isFav)
        }
    }

    /**
     * The view model comes from the activity's factory but is scoped to this fragment;
     * setPagination runs before any refresh can read the pagination.
     */
    private fun bindViewModels() {
        viewModel = ViewModelProvider(this, context.viewModelFactory).get(HomeViewModel::class.java)
        viewModel.setPagination(configModel)

        viewModel.responseLiveData.observe(this) { res ->
            handleResponse(res)
        }

        viewModel.resultLiveData.observe(this) { result ->
            processHome(result)
        }

        // Results without a first model are ignored, so no empty "more packages" row is added.
        viewModel.moreResult.observe(this) { result ->
            if (result != null && result.firstModel() != null) {
                showMorePkgs(result.datas!!)
            }
        }

        viewModel.videos.observe(this) { model ->
            context.pushVideoToFragments(model)
        }

        viewModel.setListener(object : HomeDataCallback<AppHomeModel> {
            // Favourite flags are applied to the first model's featured and newest lists before
            // that model is rendered.
            override fun onDataLoaded(items: ArrayList<AppHomeModel>?, page: Int, fromServer: Boolean, isAppend: Boolean) {
                if (items != null) {
                    val model = items.firstOrNull()

                    if (model != null) {
                        viewModel.applyFavorites(model.featuredMovies)
                        viewModel.applyFavorites(model.newestMovies)
                    }
                }

                // Loads answered from the cache while online are pushed here, wrapped as a 204
                // result, so processHome renders them through resultLiveData.
                if (!fromServer && NetworkChecker.isConnected(context)) {
                    val result = AppResult<AppHomeModel>(AppResult.STATUS_RESULT_CACHE, "read from cache")
                    result.datas = items
                    viewModel.resultLiveData.postValue(result)
                }
            }
        })

        observeViewModels()
    }

    /**
     * Inserted at index 0 with a top margin so it sits above the sections showHome appended. Its
     * title text is hidden, so this row has no "see all" link.
     */
    private fun showMorePkgs(items: ArrayList<MorePkgModel>) {
        val binding = DataBindingUtil.inflate<RecyclerItemBaseBinding>(
            layoutInflater,
            AppLayouts.item_home_horizontal_list,
            this.binding.contentLayout,
            false
        )

        binding.subtitleText.setText(StringRes.more_packages)
        binding.recyclerView.setUpHorizontalLayout()
        binding.titleText.visibility = View.GONE

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = context.resources.getDimensionPixelOffset(DimenIds.item_spacing)
        this.binding.contentLayout.addView(binding.root, 0, params)

        moreAdapter = MorePkgAdapter(context, items, itemWidth)
        // A click runs this chain: abcXyz is parsed to a host and value and sent to decrypt.
        // moreForYou then delivers the result to openMorePkg, which calls startAddPkg, then
        // checkUser, and finally the pkgIdLiveData observer.
        moreAdapter!!.setItemClickListener(object : ItemClickListener<MorePkgModel> {
            override fun onItemClick(model: MorePkgModel) {
                val pkgModel = parseMorePkg(model)
                if (pkgModel != null) {
                    viewModel.decrypt(pkgModel)
                }
            }
        })

        binding.recyclerView.adapter = moreAdapter
        moreRecycler = binding.recyclerView
    }

    /**
     * Showing the spinner hides the empty text, but hiding it leaves that text alone, so a message
     * from showError stays visible.
     */
    private fun setLoadingVisible(show: Boolean) {
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE

        if (show) {
            binding.emptyText.visibility = View.GONE
        }
    }

    private fun showError(message: String?) {
        binding.emptyText.text = message
        binding.emptyText.visibility = View.VISIBLE
    }

    /**
     * A null item or empty host shows the invalid_package toast. Otherwise a missing name becomes
     * "".
     */
    private fun openMorePkg(item: MorePkgModel?) {
        val uri = item?.getIvPttHost() ?: ""

        if (uri.isEmpty()) {
            context.showToast(StringRes.invalid_package)
        } else {
            val name = item?.getIvPttName() ?: ""
            startAddPkg(uri, name)
        }
    }

    /**
     * Both shared listeners are attached, so featured and newest rows behave the same on click and
     * favourite toggle.
     */
    private fun createVideoAdapter(items: ArrayList<AppVideoModel>): AppVideoAdapter {
        val adapter = AppVideoAdapter(context, items, null, null, urlHost, itemWidth)
        adapter.setItemClickListener(videoClickListener)
        adapter.setFavoriteListener(favoriteClickListener)
        return adapter
    }

    /**
     * A null or empty list returns null before inflating anything, and adapterCreator is not run,
     * so the caller's adapter field keeps its old value. Rows are appended in call order. The
     * title link appears only above 12 items: 12 keeps it hidden, 13 shows it, and a click opens
     * the full list for titleRes and type.
     */
    private fun <T> createSection(
        titleRes: Int,
        type: Int,
        items: ArrayList<T>?,
        adapterCreator: (ArrayList<T>) -> ItemAdapter<T>?
    ): AppRecyclerView? {
        if ((items?.size ?: 0) == 0) {
            return null
        }

        val binding = DataBindingUtil.inflate<RecyclerItemBaseBinding>(
            layoutInflater,
            AppLayouts.item_home_horizontal_list,
            this.binding.contentLayout,
            false
        )

        binding.subtitleText.setText(titleRes)
        binding.recyclerView.setUpHorizontalLayout()

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        this.binding.contentLayout.addView(binding.root, params)

        binding.titleText.visibility = if ((items?.size ?: 0) <= 12) View.GONE else View.VISIBLE
        binding.titleText.setOnClickListener {
            context.showListFragment(titleRes, type)
        }

        // items is non-null here because the empty check above already returned for null.
        val adapter = adapterCreator(items!!)
        binding.recyclerView.adapter = adapter
        return binding.recyclerView
    }

    /**
     * Old adapters are detached and all rows removed first, so repeated loads replace sections
     * instead of stacking them. When connected, the more-for-you request goes out last, and its
     * row arrives later through moreResult at the top.
     */
    private fun showHome(model: AppHomeModel?) {
        clearAdapters()
        binding.contentLayout.removeAllViews()
        binding.scrollView.visibility = View.VISIBLE
        homeModel?.onDestroy()
        homeModel = model

        if (model != null) {
            featuredRecycler = createSection(StringRes.featured_movies, 5, homeModel?.featuredMovies) {
                featuredAdapter = createVideoAdapter(it)
                featuredAdapter
            }

            newestRecycler = createSection(StringRes.newest_movies, 4, homeModel?.newestMovies) {
                newestAdapter = createVideoAdapter(it)
                newestAdapter
            }

            val series = homeModel?.series
            seriesRecycler = createSection(StringRes.series, ProIPTVMainActivity.SERIES, series) {
                seriesAdapter = SeriesAdapter(context, series, null, null, urlHost, itemWidth)
                seriesAdapter!!.setItemClickListener(object : ItemClickListener<SeriesModel> {
                    override fun onItemClick(model: SeriesModel) {
                        context.openEntity(model)
                    }
                })
                seriesAdapter
            }

            val genres = homeModel?.genres
            genreRecycler = createSection(StringRes.genres, ProIPTVMainActivity.GENRES, genres) {
                genreAdapter = HomeGenreAdapter(context, genres, itemWidth)
                genreAdapter!!.setItemClickListener(object : ItemClickListener<GenreModel> {
                    override fun onItemClick(model: GenreModel) {
                        context.openEntity(model)
                    }
                })
                genreAdapter
            }

            if (NetworkChecker.isConnected(context)) {
                viewModel.loadMoreForYou()
            }
        } else {
            // With no model, the message depends on login state: load_failed when logged in,
            // login_required otherwise.
            showError(getString(if (context.prefs.isLoggedIn) StringRes.load_failed else StringRes.login_required))
        }
    }

    /**
     * For each adapter that exists, the view model looks up the item by id in the matching list
     * and sets its flag. A negative position means not found, and only the found item is redrawn.
     * Exceptions are printed.
     */
    fun updateFavorite(model: AppVideoModel) {
        try {
            if (featuredAdapter != null) {
                val position = viewModel.updateFavoriteInList(homeModel?.featuredMovies, model.id, model.isFavorite)
                if (position >= 0) {
                    featuredAdapter?.notifyItemChanged(position)
                }
            }

            if (newestAdapter != null) {
                val position = viewModel.updateFavoriteInList(homeModel?.newestMovies, model.id, model.isFavorite)
                if (position >= 0) {
                    newestAdapter?.notifyItemChanged(position)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The host falls back to the authority, then to "". Every "data=" in the query is removed
     * case-sensitively, so "data=abc" gives "abc", while "a=1&data=b" gives "a=1&b". Null is
     * returned unless both parts are non-empty or if parsing throws.
     */
    private fun parseMorePkg(item: MorePkgModel?): StringPairRequest? {
        val abcXyz = item?.abcXyz
        if (abcXyz != null) {
            try {
                val uri = Uri.parse(abcXyz)
                val host = uri.host ?: uri.authority ?: ""
                val query = uri.query
                var data = ""

                if (query != null) {
                    data = query.replace("data=", "", false)
                }

                if (host.isNotEmpty() && data.isNotEmpty()) {
                    return StringPairRequest(host, data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * Runs at the end of bindViewModels, so viewModel is already assigned when its response and
     * moreForYou observers are registered.
     */
    private fun observeViewModels() {
        addPkgVm = ViewModelProvider(this, context.viewModelFactory).get(AddPlaylistViewModel::class.java)

        // The package id (or a negative status) is kept in pkgState so the pkgLiveData observer
        // can branch on it. Installing needs both a positive id and an already fetched pkgModel;
        // otherwise the uri is validated first.
        addPkgVm.pkgIdLiveData.observe(this) { pkgId ->
            pkgState = pkgId

            if (pkgId <= 0 || pkgModel == null) {
                // localPkg.uri was set by startAddPkg before checkUser started this chain.
                addPkgVm.validateUri(localPkg.uri!!)
            } else {
                launchPkgInstall()
            }
        }

        // Only online-OK, non-empty results are used; the fetched model takes the uri the user
        // picked from localPkg.
        addPkgVm.pkgLiveData.observe(this) { result ->
            if (result?.isResultOnlineOk == true && result.isNotEmpty) {
                pkgModel = result.firstModel()
                pkgModel?.uri = localPkg.uri

                // Only -3 and -1 act here. On -3 the fetched apiKey, sha1 and versionCode are
                // copied into localPkg before addUser. On -1 the package is installed directly.
                // Any other stored value ignores the result.
                if (pkgState == -3L) {
                    localPkg.apiKey = pkgModel!!.apiKey
                    localPkg.sha1 = pkgModel!!.sha1
                    localPkg.versionCode = pkgModel!!.versionCode
                    addPkgVm.addUser(localPkgHolder)
                } else if (pkgState == -1L) {
                    launchPkgInstall()
                }
            }
        }

        // Drives a modal progress dialog, separate from the list spinner that responseLiveData
        // controls.
        viewModel.response.observe(this) { response ->
            if (response.state == AppResponse.STATE_LOADING) {
                context.dialogManager.showProgressDialog()
            } else {
                context.dialogManager.dismissDialog()
            }
        }

        viewModel.moreForYou.observe(this) { pkg ->
            if (pkg != null) {
                val moreModel = pkg.firstModel()
                if (moreModel != null) {
                    openMorePkg(moreModel)
                }
            }
        }
    }

    /**
     * Steps run in order: re-login, save the package to prefs, then reload links; nothing happens
     * without a fetched pkgModel.
     */
    private fun launchPkgInstall() {
        if (pkgModel != null) {
            context.vidRepository.autoReLogin()
            context.prefs.savePkg(pkgModel!!)
            context.reloadLinks()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressListBaseBinding {
        return ProgressListBaseBinding.inflate(inflater)
    }

    override fun initViews() {
        // context must be assigned first, because every line below reads it.
        context = requireActivity() as ProIPTVMainActivity
        binding.swipeRefresh.setOnRefreshListener { refreshIfEmpty() }
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(context, ColorRes.accent))
        binding.swipeRefresh.isEnabled = true
        // urlHost is read once here and must be set before showHome builds the video and series
        // adapters.
        urlHost = context.prefs.get("url_endpoint", String::class)
        val dimension = context.resources.getDimensionPixelOffset(DimenIds.item_spacing)
        // Width that fits two and a half items per row
        itemWidth = ((context.screenWidth - dimension * 3.0F) / 2.5F).toInt()
        bindViewModels()
    }

    /**
     * Offline, only a no_internet toast is shown and localPkg is left untouched. Online, the
     * checkUser result comes back through pkgIdLiveData.
     */
    private fun startAddPkg(uri: String, name: String) {
        if (NetworkChecker.isConnected(context)) {
            localPkg.name = name
            localPkg.uri = uri
            AppLog.log("DCM", "========>startAdd=" + uri + "==>name=" + name)
            addPkgVm.checkUser(localPkg.uri!!)
        } else {
            context.showToast(StringRes.no_internet)
        }
    }

    /**
     * Only detaches adapters from their recyclers; the adapter and recycler fields keep their
     * references until showHome replaces them.
     */
    private fun clearAdapters() {
        featuredRecycler?.adapter = null
        newestRecycler?.adapter = null
        genreRecycler?.adapter = null
        seriesRecycler?.adapter = null
        moreRecycler?.adapter = null
    }

    override fun onFirstLoad() {
        super.onFirstLoad()
        // The first load reads from the cache and uses the full-screen spinner.
        loadData(false, true)
    }
}
