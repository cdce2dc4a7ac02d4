/*
 * Builds the main activity directly, without the splash, after pointing the app at a fresh server
 * before each test. One test visits every tab and checks its layout and toolbar title. Another
 * opens one entity of each kind through openEntity, checks the screen class, layout and title, and
 * then pops all six content screens with back. The last checks the add-package screen's messages
 * for an empty field, an invalid address and no network.
 */
package com.bravarix.live.pro.ui

import androidx.fragment.app.Fragment
import app.databinding.ContentListBinding
import app.databinding.FragmentSearchBinding
import app.databinding.ProgressListBinding
import app.databinding.VideoDetailBinding
import app.home.EpisodeListFragment
import app.home.HomeFragment
import app.home.M3uListFragment
import app.home.SeasonListFragment
import app.home.VideoDetailFragment
import app.home.VideoListFragment
import app.ui.fragment.BaseBindingFragment
import com.app.data.model.AppVideoModel
import com.app.data.model.GenreModel
import com.app.data.model.LinkModel
import com.app.data.model.PkgModel
import com.app.data.model.SeasonModel
import com.app.data.model.SeriesModel
import com.bravarix.live.pro.ProIPTVApplication
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.bravarix.live.pro.ui.pkg.ProIPTVAddBundleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import testing.IV_KEY
import testing.runUntil
import testing.setOnline
import testing.useServer

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private lateinit var server: ApiStandIn

    @Before
    fun start() {
        setOnline(true)
        server = ApiStandIn.start(IV_KEY)
        (RuntimeEnvironment.getApplication() as ProIPTVApplication).getComponent().useServer(server)
    }

    @After
    fun stop() = server.close()

    /**
     * The topmost visible content_ fragment, or null when there is none or it is not a
     * BaseBindingFragment.
     */
    private fun ProIPTVMainActivity.content(): BaseBindingFragment<*>? =
        supportFragmentManager.fragments.lastOrNull { it.tag?.startsWith("content_") == true && !it.isHidden } as? BaseBindingFragment<*>

    /**
     * A fragment counts as shown only when its view is attached to the window, not merely created.
     */
    private fun shown(fragment: Fragment) = fragment.view?.isAttachedToWindow == true

    @Test
    fun everyTabShowsItsListWithItsLayout() {
        val main = Robolectric.buildActivity(ProIPTVMainActivity::class.java).setup().get()
        val home = main.fragments[0] as HomeFragment
        // Once loaded, home has at least four sections, and the toolbar title is tab_home.
        runUntil { home.isLoaded && (home.binding as ProgressListBinding).contentLayout.childCount >= 4 }
        assertEquals(main.getString(R.string.tab_home), main.supportActionBar!!.title)

        // Every other tab uses ContentListBinding and sets the toolbar title to the pager's page
        // title for its index.
        for (index in 1 until main.fragments.size) {
            main.viewPager.currentItem = index
            val tab = main.fragments[index]
            runUntil { tab.isLoaded && shown(tab) }
            assertTrue(tab.binding is ContentListBinding)
            assertEquals(main.viewPager.adapter!!.getPageTitle(index), main.supportActionBar!!.title)
        }
    }

    @Test
    fun openedItemsShowTheirScreenAboveTheTabsAndBackReturns() {
        val main = Robolectric.buildActivity(ProIPTVMainActivity::class.java).setup().get()
        val movie = AppVideoModel(104, "Night Shift", links = arrayListOf(LinkModel(linkPlay = server.baseUrl() + "/media/night-shift.mp4")), isEpisode = false)
        // Each model is paired with the screen class openEntity must push for it; the screens
        // stack rather than replace one another.
        val opened = listOf(
            movie to VideoDetailFragment::class,
            SeriesModel(201, "Harbour Tales") to SeasonListFragment::class,
            SeasonModel(301, "Season 1") to EpisodeListFragment::class,
            GenreModel(3, "Drama") to VideoListFragment::class,
            PkgModel(9, "Playlist", uri = "x/list.m3u", isM3u = 1) to M3uListFragment::class
        )
        // The toolbar title becomes the model's name each time.
        for ((model, screen) in opened) {
            main.openEntity(model)
            runUntil { main.content()?.let { screen.isInstance(it) && shown(it) } == true }
            val content = main.content()!!
            assertTrue(content.binding is VideoDetailBinding || content.binding is ContentListBinding)
            assertEquals(model.name, main.supportActionBar!!.title)
        }
        // The detail screen stays in the manager beneath the later screens, still bound to the
        // movie.
        val detail = main.supportFragmentManager.fragments.first { it is VideoDetailFragment } as VideoDetailFragment
        assertEquals("Night Shift", (detail.binding as VideoDetailBinding).video!!.name)

        main.showListFragment(R.string.featured_movies, 5)
        runUntil { (main.content() as? VideoListFragment)?.items?.size == 3 }

        // The five opened entities plus the featured list make six content screens; each back
        // press removes one, from 5 left down to none.
        val screens = { main.supportFragmentManager.fragments.count { it.tag?.startsWith("content_") == true } }
        for (left in 5 downTo 0) {
            main.onBackPressedDispatcher.onBackPressed()
            runUntil { screens() == left }
        }
        assertEquals(null, main.content())
        // With no content screen left, home is attached to the window again.
        assertTrue(shown(main.fragments[0]))
    }

    @Test
    fun theAddPackageScreenChecksWhatIsTyped() {
        val screen = Robolectric.buildActivity(ProIPTVAddBundleActivity::class.java).setup().get()
        val binding = screen.binding
        assertTrue(binding is FragmentSearchBinding)

        // Submitting with nothing typed shows msg_field_required with the uri label filled in.
        binding.layoutContainer.performClick()
        assertEquals(String.format(screen.getString(R.string.msg_field_required), screen.getString(R.string.label_uri)), ShadowToast.getTextOfLatestToast())

        binding.searchInputSecondary.setText("not an address")
        binding.layoutContainer.performClick()
        assertEquals(screen.getString(R.string.msg_invalid_url), ShadowToast.getTextOfLatestToast())

        // A valid address with the network off gets past validation and stops at the network
        // check.
        setOnline(false)
        binding.searchInputSecondary.setText(server.packageUri(0))
        binding.layoutContainer.performClick()
        assertEquals(screen.getString(R.string.msg_no_network), ShadowToast.getTextOfLatestToast())
    }
}
