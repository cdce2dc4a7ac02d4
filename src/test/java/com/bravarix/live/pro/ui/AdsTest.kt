/*
 * Robolectric tests of the ads in the add-package screen and the video lists, driven by remote
 * config and the ApiStandIn server. The first test adds a package, checks that the banner stays
 * hidden, opens the Drama genre three times and one video to check the click counters, and
 * favourites every movie row so the favourites page can be checked for ads. The second test checks
 * that an ad row keeps its loader when it is bound again.
 */
package com.bravarix.live.pro.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import app.adapter.FrameTextViewHolder
import app.ads.DefaultNativeAdModel
import app.base.ItemViewHolder
import app.databinding.BaseVideoItemBinding
import app.home.VideoListFragment
import com.app.data.model.AppVideoModel
import com.app.data.model.GenreModel
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.bravarix.live.pro.ui.pkg.ProIPTVAddBundleActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ApiStandIn
import testing.IV_KEY
import testing.app
import testing.launchApp
import testing.runUntil
import testing.useServer

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Started once per test instance, and closed in stop along with clearing remote config.
     */
    private val server = ApiStandIn.start(IV_KEY)

    @After
    fun stop() {
        server.close()
        FirebaseRemoteConfig.publish(null)
    }

    private fun ProIPTVMainActivity.lists() =
        supportFragmentManager.fragments.filter { it.tag?.startsWith("content_") == true }.filterIsInstance<VideoListFragment>()

    /**
     * Returns the view holders of the rows currently laid out, in screen order.
     */
    private fun VideoListFragment.rows() = binding.recyclerView.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }

    @Test
    fun withAPackageBannersStayHiddenUnfilledOpensCountPerTypeAndNativeRowsRenderEmpty() {
        // With freq_native_ad set to 2, the Drama list shows four rows, with the ad row at index
        // 2.
        FirebaseRemoteConfig.publish(mapOf("iptv_fld" to server.folder(), "freq_native_ad" to "2"))
        launchApp()
        val adding = Robolectric.buildActivity(ProIPTVAddBundleActivity::class.java).setup().get()
        adding.binding.searchInputSecondary.setText(server.packageUri(0))
        adding.binding.layoutContainer.performClick()
        var next: Intent? = null
        // A successful add starts the main screen, and that intent is kept to build the main
        // screen later.
        runUntil { next = shadowOf(adding).nextStartedActivity; next != null }
        // Idling the main looper lets pending banner work run before the banner is checked.
        shadowOf(Looper.getMainLooper()).idle()
        val banner = adding.binding.resultsContainer
        // The banner container holds one child but stays GONE.
        assertEquals(1 to View.GONE, banner.childCount to banner.visibility)

        val main = Robolectric.buildActivity(ProIPTVMainActivity::class.java, next).setup().get()
        // Each open adds one content list, and waiting for the count to match finishes each open
        // before the next one starts.
        for (open in 1..3) {
            main.openEntity(GenreModel(3, "Drama"))
            runUntil { main.lists().size == open }
        }
        val drama = main.lists().last()
        runUntil { drama.rows().size == 4 }
        val ad = drama.rows()[2] as FrameTextViewHolder
        // The ad row has no content and its title is hidden, so no ad filled it.
        assertEquals(0 to View.GONE, ad.container.childCount to ad.titleView.visibility)
        for (row in drama.rows().filterIsInstance<ItemViewHolder>()) {
            val movie = row.binding as BaseVideoItemBinding
            movie.favoriteIcon.performClick()
            // Each favourite is toggled asynchronously, so the test waits until the row's model
            // reports it.
            runUntil { movie.model!!.isFavorite }
        }

        main.openEntity(AppVideoModel(104, "Night Shift"))
        val prefs = app().sharedPrefs()
        // The three genre opens and the one video open are counted under separate keys in the
        // prefs.
        assertEquals(3 to 1, prefs.get("genre_click", Int::class) to prefs.get("video_click", Int::class))
        main.viewPager.currentItem = 3
        val favourites = main.fragments[3] as VideoListFragment
        // Page 3 is the favourites list: the four Drama rows minus the ad row leave three
        // favourited movies, none of which carries a native ad.
        runUntil { favourites.items?.size == 3 }
        assertTrue(favourites.items!!.all { it.nativeAd == null })
    }

    @Test
    fun anAppLovinAdRowKeepsItsLoaderWhenBoundAgain() {
        // This test points the app graph at the server before launch.
        app().useServer(server)
        FirebaseRemoteConfig.publish(mapOf("iptv_fld" to server.folder(), "freq_native_ad" to "2", "ad_types" to "applovin"))
        val main = launchApp()
        main.openEntity(GenreModel(3, "Drama"))
        runUntil { main.lists().singleOrNull()?.rows()?.size == 4 }
        val drama = main.lists().single()
        // Item index 2 matches the position of the ad row, and its native ad model holds the
        // loader.
        val ad = drama.items!![2].nativeAd as DefaultNativeAdModel
        val loader = ad.nativeAdLoader
        assertNotNull(loader)
        // Binding the same position again must leave the ad model's loader unchanged.
        drama.listAdapter!!.onBindViewHolder(drama.rows()[2], 2)
        assertSame(loader, ad.nativeAdLoader)
    }
}
