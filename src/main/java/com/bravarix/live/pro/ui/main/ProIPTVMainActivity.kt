/*
 * Runs the main screen as two layers. The tab pages live in fragments and are shown by the pager;
 * items opened from lists are stacked over them in the content frame under the tags content_0,
 * content_1 and so on, and the newest visible item counts as the top. Search, the group filter and
 * Back act on that top item, or on the current tab when nothing is open. Playing goes from
 * showLinkPicker through resolve to play; links that need resolving go to LinkResolveViewModel,
 * and their results return through the observers set in onViewCreated, so linkViewModel must exist
 * before any link is played or package switched.
 */
package com.bravarix.live.pro.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import app.activity.TabAdActivity
import app.databinding.AbstractMainBinding
import app.home.EpisodeListFragment
import app.home.GenreListFragment
import app.home.HomeFragment
import app.home.M3uListFragment
import app.home.PkgListFragment
import app.home.SeasonListFragment
import app.home.SeriesListFragment
import app.home.VideoDetailFragment
import app.home.VideoListFragment
import app.remote.AppRemoteDataSource
import app.ui.fragment.BaseBindingFragment
import app.ui.fragment.FragmentConfigModel
import app.ui.fragment.MainPagerAdapter
import app.ui.media.LinkResolveViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.app.base.entity.BaseEntity
import com.app.data.model.AppVideoModel
import com.app.data.model.GenreModel
import com.app.data.model.LinkModel
import com.app.data.model.PkgModel
import com.app.data.model.SeasonModel
import com.app.data.model.SeriesModel
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.pkg.ProIPTVAddBundleActivity

/**
 * The main screen: tabs for Home, Genres, Series, Favourites and Packages; an item opened from a list goes into
 * the content frame above the tabs, and Back returns to where it was opened. It plays a video's link in the
 * configured player, shares items, and reloads the tabs when the active package changes.
 */
class ProIPTVMainActivity : TabAdActivity<AbstractMainBinding>() {
    /**
     * Set in initData; reading it before then throws.
     */
    lateinit var vidRepository: AppRemoteDataSource
        private set
    /**
     * Null until onCreateOptionsMenu runs, then the inflated main menu.
     */
    var menu: Menu? = null
        private set
    /**
     * Read anew each time, in pixels, so it follows rotation.
     */
    val screenWidth: Int
        get() = resources.displayMetrics.widthPixels
    private lateinit var linkViewModel: LinkResolveViewModel
    /**
     * Counts every content fragment ever added, so each gets a new tag; it never goes down, so a
     * removed tag is not reused.
     */
    private var contentCount = 0

    override fun createViewBinding(): AbstractMainBinding = AbstractMainBinding.inflate(layoutInflater)

    override fun initData() {
        vidRepository = component().remoteDataSource()
        // Filled only when empty, so running initData again does not add a second set of tabs.
        if (fragments.isEmpty()) {
            // The add order fixes the page indexes used by viewPager.currentItem: Home 0, Genres
            // 1, Series 2, Favourites 3, Packages 4.
            fragments.add(tab(HomeFragment(), FragmentConfigModel.Builder.typedAll(HOME).alwaysUpdateWhenOnline(true), R.string.tab_home))
            fragments.add(tab(GenreListFragment(), FragmentConfigModel.Builder.typedNoLoadMore(GENRES).alwaysUpdateWhenOnline(true), R.string.tab_genres))
            fragments.add(tab(SeriesListFragment(), FragmentConfigModel.Builder.typedAll(SERIES).alwaysUpdateWhenOnline(true), R.string.tab_series))
            fragments.add(tab(VideoListFragment(), FragmentConfigModel.Builder.typedOffline(FAVORITES), R.string.tab_favorites))
            fragments.add(tab(PkgListFragment(), FragmentConfigModel.Builder.typedNoLoadMore(PACKAGES), R.string.tab_packages))
        }
        super.initData()
    }

    private fun tab(fragment: BaseBindingFragment<*>, config: FragmentConfigModel.Builder, titleRes: Int): BaseBindingFragment<*> {
        // A restored activity finds its tabs again in the fragment manager.
        val restored = supportFragmentManager.fragments.firstOrNull { it.javaClass == fragment.javaClass && (it as BaseBindingFragment<*>).isTab }
        // A restored tab keeps the arguments it was saved with; only a new tab gets its config and
        // title here.
        if (restored != null) return restored as BaseBindingFragment<*>
        fragment.arguments = Bundle().apply { putParcelable("configure_model", config.title(getString(titleRes)).build()) }
        return fragment
    }

    override fun createTabAdapter() = MainPagerAdapter(supportFragmentManager, fragments)

    override fun initView() {
        configureToolbar(0, false)
        val tabs = binding.mainTabsInclude
        tabs.tabLayout.setupWithViewPager(viewPager)
        val drawer = binding.drawerLayout
        // The toolbar binding's root is cast to a Toolbar, so that layout's root must be one, or
        // this throws.
        val toggle = ActionBarDrawerToggle(this, drawer, tabs.toolbarBinding.root as androidx.appcompat.widget.Toolbar, R.string.app_name, R.string.app_name)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        // Returning true marks the tapped entry as selected; other ids only close the drawer.
        binding.navigationView.setNavigationItemSelectedListener { item ->
            drawer.closeDrawer(GravityCompat.START)
            when (item.itemId) {
                R.id.menu_add_package -> startActivity(Intent(this, ProIPTVAddBundleActivity::class.java))
                R.id.menu_rate_app -> getDialogManager().requestAppReview()
            }
            true
        }
        // The callback stays enabled for the activity's lifetime, so the default Back never runs
        // and finish is called here when nothing else applies.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val content = topContent()
                // The order matters: an open drawer closes first, then the top opened item handles
                // Back, and the screen closes only when no item is open.
                when {
                    drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
                    content != null -> content.backToHome(this@ProIPTVMainActivity)
                    else -> finish()
                }
            }
        })
    }

    override fun onViewCreated() {
        // This must run before anything calls resolve or reloadLinks, which use linkViewModel.
        linkViewModel = ViewModelProvider(this, getViewModelFactory())[LinkResolveViewModel::class.java]
        linkViewModel.response.observe(this) { handleResponse(it, getDialogManager()) }
        // Only the first model's play link is used; a null result or a null model plays nothing.
        linkViewModel.linkResult.observe(this) { result -> result?.firstModel()?.let { play(it.linkPlay) } }
        linkViewModel.xVidResult.observe(this) { play(it.uri) }
        // A value on resetResult clears the opened items and reloads the tabs.
        linkViewModel.resetResult.observe(this) { reloadTabs() }
        // Selects the pager's current page again, now that the observers exist.
        selectTab(viewPager.currentItem)
    }

    override fun onTabSelected(index: Int) {
        viewPager.adapter?.getPageTitle(index)?.let { updateTitle(it.toString()) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        this.menu = menu
        (menu.findItem(R.id.menu_search)?.actionView as? SearchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The query goes to the top opened item, or to the current tab when none is open;
            // returning true keeps the SearchView from its default handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                visibleFragment()?.search(query, true)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean = false
        })
        // Closing the search brings the shown list back without its keyword.
        menu.findItem(R.id.menu_search)?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

            // Clearing the keyword before loadData makes the list reload unfiltered; returning
            // true lets the field collapse.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                visibleFragment()?.run {
                    clearKeyword()
                    loadData()
                }
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The filter item is consumed even when the visible page is not an M3U list, and then
        // nothing happens.
        if (item.itemId == R.id.menu_group_filter) {
            (visibleFragment() as? M3uListFragment)?.showGroupPicker()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Opens an item from a list: a video's details, a series' seasons, a season's episodes, a genre's movies, an M3U package's channels; a server package becomes the active one. */
    fun openEntity(model: BaseEntity) {
        // The opening happens inside the block handed to checkShowPopUpAds; types not listed below
        // open nothing.
        checkShowPopUpAds(model) {
            when (model) {
                is AppVideoModel -> openContent(VideoDetailFragment(), model, FragmentConfigModel.Builder.typedNoTab(VIDEO))
                is SeriesModel -> openContent(SeasonListFragment(), model, FragmentConfigModel.Builder.typedNoTab(SEASONS).alwaysUpdateWhenOnline(true))
                is SeasonModel -> openContent(EpisodeListFragment(), model, FragmentConfigModel.Builder.typedNoTab(EPISODES).alwaysUpdateWhenOnline(true))
                is GenreModel -> openContent(VideoListFragment(), model, FragmentConfigModel.Builder.typedNoTab(GENRE_MOVIES).alwaysUpdateWhenOnline(true))
                is PkgModel -> if (model.isM3u == 1) {
                    openContent(M3uListFragment(), model, FragmentConfigModel.Builder.typedNoTab(CHANNELS).alwaysUpdateWhenOnline(true))
                } else {
                    // Re-login and saving the package both come before reloadLinks, which drops
                    // the caches.
                    vidRepository.autoReLogin()
                    getPrefs().savePkg(model)
                    reloadLinks()
                }
            }
        }
    }

    /** The full list behind a home row: 4 newest and 5 featured movies, 9 series, 3 genres. */
    fun showListFragment(titleRes: Int, type: Int) {
        // SERIES and GENRES have their own list screens; any other type, such as a movie row's,
        // opens a video list that receives the type in its config.
        val fragment = when (type) {
            SERIES -> SeriesListFragment()
            GENRES -> GenreListFragment()
            else -> VideoListFragment()
        }
        // With no model, the title comes only from titleRes, and the new item is stacked over
        // whatever is open.
        openContent(fragment, null, FragmentConfigModel.Builder.typedNoTab(type).alwaysUpdateWhenOnline(true).title(getString(titleRes)))
    }

    private fun openContent(fragment: BaseBindingFragment<*>, model: Parcelable?, config: FragmentConfigModel.Builder) {
        // Read before the add, so previous is the item being covered, or null when the new item
        // opens over the tabs.
        val previous = topContent()
        // A named model's name becomes the title; a model without a name keeps the config's own
        // title.
        if (model is BaseEntity) model.name?.let { config.title(it) }
        // The config records the covered item's tag, or null when opened over the tabs; for
        // example, a season list opened from content_0 carries content_0.
        val built = config.tag(previous?.tag).build()
        fragment.arguments = Bundle().apply {
            putParcelable("configure_model", built)
            model?.let { putParcelable("model", it) }
        }
        val transaction = supportFragmentManager.beginTransaction()
        // The covered item is hidden, not removed, so it stays in the fragment manager with its
        // views and state.
        previous?.let { transaction.hide(it) }
        // For example, the third item opened gets the tag content_2.
        transaction.add(binding.mainTabsInclude.contentFrame.id, fragment, "$CONTENT_TAG${contentCount++}")
        // commit runs later, so the new fragment shows up in contents only once the transaction
        // has executed.
        transaction.commit()
        built.title?.let { updateTitle(it) }
    }

    /**
     * Only added fragments with the content prefix count, which leaves the tabs out; the list
     * keeps the fragment manager's order.
     */
    private fun contents() = supportFragmentManager.fragments.filter { it.tag?.startsWith(CONTENT_TAG) == true && it.isAdded }

    /**
     * The last visible item is the newest, because each open hides the ones below it; null means
     * the tabs are showing.
     */
    private fun topContent(): BaseBindingFragment<*>? = contents().lastOrNull { !it.isHidden } as? BaseBindingFragment<*>

    /**
     * Falls back to the pager's current tab; null when that index is outside the tab list.
     */
    private fun visibleFragment(): BaseBindingFragment<*>? = topContent() ?: fragments.getOrNull(viewPager.currentItem)

    /** Tells the lists that show videos of a favourite change. */
    fun pushVideoToFragments(video: AppVideoModel) {
        (fragments + contents()).forEach { fragment ->
            when (fragment) {
                is HomeFragment -> fragment.updateFavorite(video)
                is VideoListFragment -> fragment.handleFavoriteChange(video)
                is M3uListFragment -> fragment.updateFavoriteItem(video)
            }
        }
    }

    fun shareEntity(model: BaseEntity) {
        // Uses getShareStr when it gives text. Otherwise it shares the name and the first link's
        // play address on separate lines, leaving out missing parts: a video named A with link L
        // shares A and L on two lines, and a genre shares just its name.
        val text = model.getShareStr(this)
            ?: listOfNotNull(model.name, (model as? AppVideoModel)?.links?.firstOrNull()?.linkPlay).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, model.name))
    }

    /** Plays a video: the link to play is chosen when there are several, resolved, then handed to the player. */
    fun showLinkPicker(video: AppVideoModel) {
        // A null list counts as empty, and only links that can be played or downloaded are
        // offered.
        val links = video.links.orEmpty().filter { it.isLinkPlayOk() || it.isLinkDownloadOk() }
        when (links.size) {
            0 -> showMessage(R.string.error_no_data)
            1 -> resolve(links[0])
            else -> MaterialDialog(this).show {
                title(res = R.string.choose_link)
                // Untitled links are named by their 1-based place; for example, the third becomes
                // the link text followed by 3.
                listItems(items = links.mapIndexed { i, link -> link.title ?: "${getString(R.string.link)} ${i + 1}" }) { _, index, _ ->
                    resolve(links[index])
                }
            }
        }
    }

    private fun resolve(link: LinkModel) {
        // Checked in this order: host links go to resolveUrl, links that need decryption go to
        // resolveLink, and the rest play directly, with the play address preferred over the
        // download one.
        when {
            link.isXVidUri() -> linkViewModel.resolveUrl(link.linkPlay!!)
            link.isNeedDecrypt() -> linkViewModel.resolveLink(link)
            else -> play(if (link.isLinkPlayOk()) link.linkPlay else link.linkDownload)
        }
    }

    private fun play(url: String?) {
        // An empty or null address is dropped without a message.
        if (url.isNullOrEmpty()) return
        // The intent is built inside the block given to showPlayerPrompt.
        getDialogManager().showPlayerPrompt(getPrefs()) {
            // setPackage sends the link to the saved player app; a null package leaves the choice
            // of app to the system.
            val player = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setPackage(getPrefs().get("player_pkg", String::class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A missing player app raises ActivityNotFoundException, which is only printed, so the
            // user sees nothing.
            try {
                startActivity(player)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /** After the active package changed: the caches of the old one are dropped and the tabs load again. */
    fun reloadLinks() {
        // The tab reload itself happens in reloadTabs, which the resetResult observer runs.
        linkViewModel.resetCache()
    }

    private fun reloadTabs() {
        // All opened items are removed in one transaction, so the tabs show again.
        val transaction = supportFragmentManager.beginTransaction()
        contents().forEach { transaction.remove(it) }
        transaction.commit()
        // Every tab is marked not loaded, but only the current one loads at once.
        fragments.forEach { it.isLoaded = false }
        fragments.getOrNull(viewPager.currentItem)?.let {
            onTabSelected(viewPager.currentItem)
            it.loadData()
        }
    }

    companion object {
        /**
         * Screen types handed to the config builders and compared in showListFragment; each must
         * stay distinct.
         */
        const val HOME = 1
        const val GENRES = 3
        const val GENRE_MOVIES = 6
        const val FAVORITES = 7
        const val SERIES = 9
        const val SEASONS = 10
        const val EPISODES = 11
        const val CHANNELS = 8
        const val VIDEO = 12
        const val PACKAGES = 0
        /**
         * The prefix that tells opened items apart from tabs in the shared fragment manager.
         */
        private const val CONTENT_TAG = "content_"
    }
}
