/*
 * Adds packages through the add-package screen as a user would, against the ApiStandIn server. Its
 * folder, its more-packages URL and the key are published in remote config before launch. submit
 * opens the screen from the drawer, fills the fields, clicks and waits for a new toast. stored
 * opens a separate IptvLocalStore off the main thread to read what was written. A success shows
 * the added message and opens the main screen, while each failure leaves the stored count
 * unchanged.
 */
package com.bravarix.live.pro.ui

import app.cache.IptvLocalStore
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.bravarix.live.pro.ui.pkg.ProIPTVAddBundleActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import testing.IV_KEY
import testing.app
import testing.launchApp
import testing.offMain
import testing.runUntil

/** The add-package screen, opened from the main screen's drawer after a launch whose remote config names the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddPackageTest {
    private lateinit var server: ApiStandIn
    private lateinit var main: ProIPTVMainActivity

    @Before
    fun start() {
        server = ApiStandIn.start(IV_KEY)
        // Published before launchApp, so the launch reads these values.
        FirebaseRemoteConfig.publish(mapOf("iptv_fld" to server.folder(), "url_more_pkg" to server.morePackagesUrl(), "abc_xyz_iv_key" to IV_KEY))
        main = launchApp()
    }

    @After
    fun stop() {
        // Publishing null clears the config for later tests.
        FirebaseRemoteConfig.publish(null)
        server.close()
    }

    /** Types the address (and name) in a new add-package screen opened from the drawer, submits, and returns the message shown. */
    private fun submit(address: String, name: String = ""): Pair<ProIPTVAddBundleActivity, String> {
        main.binding.navigationView.menu.performIdentifierAction(R.id.menu_add_package, 0)
        // The drawer action only starts an intent, and the screen is built from that started
        // intent.
        val screen = Robolectric.buildActivity(ProIPTVAddBundleActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The toast count is taken before the click, so the wait ends only on a toast this submit
        // produced.
        val shown = ShadowToast.shownToastCount()
        screen.binding.searchInputSecondary.setText(address)
        screen.binding.searchInput.setText(name)
        screen.binding.layoutContainer.performClick()
        // The add completes asynchronously, and its result is announced by a toast.
        runUntil { ShadowToast.shownToastCount() > shown }
        return screen to ShadowToast.getTextOfLatestToast()
    }

    private fun <T> stored(block: IptvLocalStore.() -> T): T =
        offMain { IptvLocalStore(RuntimeEnvironment.getApplication()).run { block().also { closeDatabase() } } }

    private fun opensMain(screen: ProIPTVAddBundleActivity) {
        assertEquals(ProIPTVMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun aServerPackageIsValidatedStoredAndMadeActiveOnceAndAnUnknownOneFails() {
        // Package 1, given a name, is stored as a server package with isM3u 0, and its URI becomes
        // url_endpoint.
        val (added, message) = submit(server.packageUri(1), "My Beta")
        assertEquals(main.getString(R.string.msg_bundle_added), message)
        opensMain(added)
        assertEquals(server.packageUri(1), app().sharedPrefs().get("url_endpoint", String::class))
        val pkg = stored { getAllPkgs() }.single()
        assertEquals(Triple("My Beta", server.packageUri(1), 0), Triple(pkg.name, pkg.uri, pkg.isM3u))

        // Submitting the same URI again shows the error message, and an address the server does
        // not recognise shows the failed message. Neither adds a row, so the count stays at 1.
        assertEquals(main.getString(R.string.msg_bundle_error), submit(server.packageUri(1)).second)
        assertEquals(main.getString(R.string.msg_bundle_failed), submit(server.address() + "/gamma").second)
        assertEquals(1, stored { getPkgCount() })
    }

    @Test
    fun anM3uPlaylistIsDownloadedAndStoredWithItsChannelsAndAnEmptyOneFails() {
        val (added, message) = submit(server.baseUrl() + "/files/channels.m3u")
        assertEquals(main.getString(R.string.msg_bundle_added), message)
        opensMain(added)
        val pkg = stored { getAllPkgs() }.single()
        // With no name typed, the name is the file name without its extension, and the row is
        // marked as a playlist.
        assertEquals(Triple("channels", server.playlistUri("channels.m3u"), 1), Triple(pkg.name, pkg.uri, pkg.isM3u))
        // A size of 50 is enough to return all six channels, in file order.
        val channels = stored { getMovies(pkg.id, 0, 50, null, null) }.datas!!
        assertEquals(listOf("News One", "News Two", "Sport Live", "Match Day", "Movie Classics", "Family Cinema"), channels.map { it.name })
        assertEquals(server.baseUrl() + "/media/movies2.ts", channels.last().links!!.first().linkPlay)

        // A playlist with no channels fails and adds nothing, leaving the count at 1.
        assertEquals(main.getString(R.string.msg_bundle_failed), submit(server.playlistUri("empty.m3u")).second)
        assertEquals(1, stored { getPkgCount() })
    }
}
