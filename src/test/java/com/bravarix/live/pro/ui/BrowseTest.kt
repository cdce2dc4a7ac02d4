/*
 * Drives the main activity through Robolectric against a fresh ApiStandIn for each test: start
 * opens the server, open points the app at it and launches, and stop closes it. The helpers find
 * the topmost visible content_-tagged fragment and wait for a new one after a step. They also tap
 * a row through its first clickable view, fire a SwipeRefreshLayout's listener directly and
 * compare drawn bitmaps of the window. The tests cover the home sections, list paging, search and
 * cache fallback, favourites kept across a relaunch, link resolution into an external player, and
 * sharing, waiting with runUntil for each asynchronous result.
 */
package com.bravarix.live.pro.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.ContentListBinding
import app.databinding.ProgressListBinding
import app.databinding.RecyclerItemBinding
import app.databinding.VideoDetailBinding
import app.home.EpisodeListFragment
import app.home.HomeFragment
import app.home.SeasonListFragment
import app.home.VideoDetailFragment
import app.home.VideoListFragment
import app.ui.list.BaseListFragment
import com.app.data.model.AppVideoModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.content.pm.PackageInfo
import standin.ApiStandIn
import testing.IV_KEY
import testing.app
import testing.launchApp
import testing.runUntil
import testing.useServer

/** Browsing, details, favourites, playing and sharing, from the launcher against the API server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    /**
     * A new instance is made before every test and closed after it, so requests() holds only the
     * current test's calls.
     */
    private lateinit var server: ApiStandIn

    @Before
    fun start() {
        server = ApiStandIn.start(IV_KEY)
    }

    @After
    fun stop() = server.close()

    /**
     * The app is pointed at the server before launching; the first test launches once without this
     * call to see the state with no package.
     */
    private fun open(): ProIPTVMainActivity {
        app().useServer(server)
        return launchApp()
    }

    /**
     * The screen stacked above the tabs: the last fragment whose tag starts with content_ and that
     * is not hidden, or null when only the tabs show.
     */
    private fun ProIPTVMainActivity.content() =
        supportFragmentManager.fragments.lastOrNull { it.tag?.startsWith("content_") == true && !it.isHidden }

    /** Runs the step that opens a screen in the content frame; the new screen once its transaction has run. */
    private inline fun <reified T> ProIPTVMainActivity.opened(step: () -> Unit): T {
        // Reified T lets runUntil check the type at run time, and the identity check against
        // before stops an already shown screen of the same type from ending the wait early.
        val before = content()
        step()
        runUntil { content() is T && content() !== before }
        return content() as T
    }

    /**
     * Reads the private mListener field reflectively and calls onRefresh on it, so the refresh
     * runs as it would after a swipe but with no touch events.
     */
    private fun pull(swipe: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** Taps the first clickable view of the row at position. */
    private fun tap(list: RecyclerView, position: Int) {
        // Scrolling first makes the row bind; until it has a view holder,
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position)
        runUntil { list.findViewHolderForAdapterPosition(position) != null }
        // Depth-first search that returns the view itself if it has a click listener, otherwise
        // the first child subtree that yields one; a row with none makes the !! below throw.
        fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }
        clickable(list.findViewHolderForAdapterPosition(position)!!.itemView)!!.performClick()
    }

    /** What the content frame shows hides the tabs: the screen's picture is the same with the pager hidden. */
    private fun ProIPTVMainActivity.assertOnlyContentShows() {
        // Draws the whole window into a bitmap twice, the second time with the pager invisible,
        // and makes the pager visible again afterwards so later steps see the tabs as before.
        val root = window.decorView
        fun picture() = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val shown = picture()
        viewPager.visibility = View.INVISIBLE
        assertTrue(shown.sameAs(picture()))
        viewPager.visibility = View.VISIBLE
    }

    /**
     * Only valid for list fragments whose binding is a ContentListBinding; any other layout fails
     * the cast.
     */
    private fun BaseListFragment<*, *>.list() = (binding as ContentListBinding).recyclerView

    /**
     * Home adds one child to contentLayout per section, each bound as a RecyclerItemBinding; the
     * !! fails on a child made without data binding.
     */
    private fun homeRows(home: HomeFragment): List<RecyclerItemBinding> {
        val rows = (home.binding as ProgressListBinding).contentLayout
        return (0 until rows.childCount).map { androidx.databinding.DataBindingUtil.getBinding<RecyclerItemBinding>(rows.getChildAt(it))!! }
    }

    @Test
    fun homeShowsTheServerRowsReloadsOnPullAndAsksForAPackageWithoutOne() {
        // This launch has no useServer call, so home has no package and shows the login_required
        // text instead of sections.
        val first = launchApp()
        val empty = (first.fragments[0] as HomeFragment).binding as ProgressListBinding
        runUntil { empty.emptyText.visibility == View.VISIBLE }
        assertEquals(first.getString(R.string.login_required), empty.emptyText.text.toString())

        // The second launch has the server and expects five sections, in the order listed below.
        val main = open()
        val home = main.fragments[0] as HomeFragment
        runUntil { (home.binding as ProgressListBinding).contentLayout.childCount == 5 }
        val rows = homeRows(home)
        assertEquals(listOf(R.string.more_packages, R.string.featured_movies, R.string.newest_movies, R.string.series, R.string.genres)
            .map { main.getString(it) }, rows.map { it.subtitleText.text.toString() })
        // Featured shows no title text, while newest shows one; newest's title is tapped below to
        // open its full list.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(rows[1].titleText.visibility, rows[2].titleText.visibility))

        // Home requests are counted before the pull, so only a request made after onRefresh ends
        // the wait.
        val asked = server.requests().count { it.contains("getIpTvHome") }
        pull((home.binding as ProgressListBinding).swipeRefresh)
        runUntil { server.requests().count { it.contains("getIpTvHome") } > asked }

        val newest = main.opened<VideoListFragment> { rows[2].titleText.performClick() }
        // 21 items is one page; ad rows carry a nativeAd and are left out of the count.
        runUntil { newest.items?.count { it.nativeAd == null } == 21 }
        assertEquals("Summer Games", newest.items!![0].name)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun listsOpenTheirItemsPageSearchRefreshAndFallBackToTheCache() {
        val main = open()
        // Tab 1 holds the genres; tapping the third one (position 2) opens its videos, expected as
        // ids 101, 102 and 106.
        main.viewPager.currentItem = 1
        val genres = main.fragments[1] as BaseListFragment<*, *>
        runUntil { genres.items?.size == 3 }
        tap(genres.list(), 2)
        runUntil { (main.content() as? VideoListFragment)?.items?.map { (it as com.app.data.model.AppVideoModel).id } == listOf(101L, 102L, 106L) }
        main.assertOnlyContentShows()
        // Back removes the genre's screen before the series tab is used.
        main.onBackPressedDispatcher.onBackPressed()

        main.viewPager.currentItem = 2
        val series = main.fragments[2] as BaseListFragment<*, *>
        runUntil { series.items?.size == 2 }
        tap(series.list(), 1)
        runUntil { (main.content() as? SeasonListFragment)?.items?.size == 2 }
        tap((main.content() as SeasonListFragment).list(), 0)
        runUntil { (main.content() as? EpisodeListFragment)?.items?.size == 2 }

        // The full newest list starts with its first page of 21 items.
        val all = main.opened<VideoListFragment> { main.showListFragment(R.string.newest_movies, 7) }
        runUntil { all.items?.size == 21 }
        // Scrolling far past the end and calling checkLoadMore asks for the page at offset 21, and
        // that page adds 5 more for 26 in all.
        all.list().scrollBy(0, 100_000)
        all.list().checkLoadMore()
        runUntil { all.items?.size == 26 }
        assertTrue(server.requests().contains("/alpha/iptv/api/getMovies?offset=21&limit=21"))

        // Submitting harbour narrows the list to one match, while collapsing the search brings
        // back 21 items, the first page, not the 26 loaded before.
        val search = main.menu!!.findItem(R.id.menu_search)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("harbour", true)
        runUntil { all.items?.map { (it as com.app.data.model.AppVideoModel).name } == listOf("Quiet Harbour") }
        search.collapseActionView()
        runUntil { all.items?.size == 21 }

        // The featured list loads three items. Closing the server makes the pull's request fail,
        // yet once refreshing stops the list still shows those three from the cache.
        val list = main.opened<VideoListFragment> { main.showListFragment(R.string.featured_movies, 5) }
        runUntil { list.items?.size == 3 }
        server.close()
        pull((list.binding as ContentListBinding).swipeRefresh)
        runUntil { !(list.binding as ContentListBinding).swipeRefresh.isRefreshing && list.items?.size == 3 }
    }

    /**
     * Waits for the five home sections and taps an item in the second section's horizontal list,
     * which is featured. It returns the detail screen once that screen's view exists.
     */
    private fun openMovie(main: ProIPTVMainActivity, position: Int): VideoDetailFragment {
        val home = main.fragments[0] as HomeFragment
        runUntil { (home.binding as ProgressListBinding).contentLayout.childCount == 5 }
        tap(homeRows(home)[1].recyclerView, position)
        runUntil { (main.content() as? VideoDetailFragment)?.view != null }
        return main.content() as VideoDetailFragment
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLikedVideoIsAFavouriteAfterARestartUntilUnliked() {
        // main is a var because the test launches again later, to check that the like survives a
        // relaunch.
        var main = open()
        val detail = openMovie(main, 0).binding as VideoDetailBinding
        assertEquals("The Long Road", detail.video!!.name)
        assertEquals(View.VISIBLE, detail.descriptionText.visibility)
        main.assertOnlyContentShows()
        assertFalse(detail.likeButton.isLiked)
        // Liking adds the video to the favourites tab at index 3.
        detail.likeButton.performClick()

        main.viewPager.currentItem = 3
        val favourites = main.fragments[3] as VideoListFragment
        runUntil { favourites.items?.map { it.name } == listOf("The Long Road") }
        // Entities that are equal (same id) hash alike, whatever their names.
        assertTrue(AppVideoModel(detail.video!!.id, "Renamed") in hashSetOf(favourites.items!![0]))

        // The tab follows later likes and unlikes without a refresh.
        main.onBackPressedDispatcher.onBackPressed()
        // Waits until back has removed the detail screen, so openMovie finds the next one and not
        // this one.
        runUntil { main.content() == null }
        main.viewPager.currentItem = 0
        val second = openMovie(main, 1).binding as VideoDetailBinding
        second.likeButton.performClick()
        runUntil { favourites.items?.map { it.name } == listOf("The Long Road", "River of Stars") }
        second.likeButton.performClick()
        runUntil { favourites.items?.map { it.name } == listOf("The Long Road") }

        // A new launch reads the like back from storage, and unliking it there leaves the
        // favourites tab loaded but empty.
        main = open()
        val again = openMovie(main, 0).binding as VideoDetailBinding
        runUntil { again.likeButton.isLiked }
        again.likeButton.performClick()
        main.viewPager.currentItem = 3
        val none = main.fragments[3] as VideoListFragment
        runUntil { none.isLoaded && none.items.isNullOrEmpty() }
    }

    @Test
    fun playingChoosesALinkResolvesItAndHandsItToThePlayer() {
        val main = open()
        val detail = openMovie(main, 0).binding as VideoDetailBinding
        // Tapping the content area opens a dialog that lists the links, and the first link is
        // picked.
        detail.contentLayout.performClick()
        val links = ShadowDialog.getLatestDialog() as MaterialDialog
        runUntil { links.getRecyclerView().findViewHolderForAdapterPosition(0) != null }
        links.getRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Waits for a second MaterialDialog, distinct from the link list, which prompts for the
        // player.
        runUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog).let { it != null && it !== links } }
        val prompt = ShadowDialog.getLatestDialog() as MaterialDialog
        // With the player package absent, confirming shows player_not_installed and opens its
        // store page.
        prompt.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals(main.getString(R.string.player_not_installed, "VLC"), ShadowToast.getTextOfLatestToast())
        val store = shadowOf(main).nextStartedActivity
        assertEquals("https://play.google.com/store/apps/details?id=org.videolan.vlc", store.dataString)

        // Once the package is registered with the shadow package manager, the same confirmation
        // sends an ACTION_VIEW intent to that package, with the resolved media address under the
        // server's base URL.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "org.videolan.vlc" })
        prompt.getActionButton(WhichButton.POSITIVE).performClick()
        val player = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, player.action)
        assertEquals("org.videolan.vlc", player.`package`)
        assertEquals(server.baseUrl() + "/media/alpha-1.mp4", player.dataString)
    }

    @Test
    fun aVideoIsSharedWithItsNameAndLink() {
        // The share button starts a chooser; the ACTION_SEND intent wrapped in it carries the name
        // and the link on two lines, the link built on the server's base URL.
        val main = open()
        val detail = openMovie(main, 1).binding as VideoDetailBinding
        detail.shareButton.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("River of Stars\n${server.baseUrl()}/sendvid.com/embed/abc", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
