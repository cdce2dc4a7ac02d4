/*
 * Publishes remote config that points the more-packages URL at the server, starts with package 0
 * active and taps the second entry of the home screen's first section. The tap must make package 1
 * the saved endpoint, the only stored package and the source of the next home request. After each
 * test the published config is cleared with null, so later tests do not see it.
 */
package com.bravarix.live.pro.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.IptvLocalStore
import app.databinding.ProgressListBinding
import app.home.HomeFragment
import com.app.data.model.PkgModel
import com.bravarix.live.pro.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ApiStandIn
import testing.IV_KEY
import testing.app
import testing.launchApp
import testing.offMain
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class MorePackagesTest {
    private lateinit var server: ApiStandIn

    @Before
    fun start() {
        server = ApiStandIn.start(IV_KEY)
        FirebaseRemoteConfig.publish(mapOf("iptv_fld" to server.folder(), "url_more_pkg" to server.morePackagesUrl(), "abc_xyz_iv_key" to IV_KEY))
    }

    @After
    fun stop() {
        FirebaseRemoteConfig.publish(null)
        server.close()
    }

    @Test
    fun tappingAMorePackagesEntryOnHomeAddsItsPackageAsTheActiveOne() {
        // Package 0 is saved only in preferences, not in the local store, so after the tap the
        // store holds just package 1.
        app().sharedPrefs().savePkg(PkgModel(0, uri = server.packageUri(0)))
        val main = launchApp()
        val rows = ((main.fragments[0] as HomeFragment).binding as ProgressListBinding).contentLayout
        val title = { rows.getChildAt(0)?.findViewById<TextView>(R.id.subtitleText)?.text?.toString() }
        runUntil { title() == main.getString(R.string.more_packages) }

        val entries = rows.getChildAt(0).findViewById<RecyclerView>(R.id.sectionRecyclerView)
        // A fixed layout makes the horizontal list bind both entries, so position 1 has a holder
        // to click.
        entries.measure(0, 0)
        entries.layout(0, 0, 1080, 400)
        assertEquals(2, entries.adapter!!.itemCount)
        entries.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        runUntil { app().sharedPrefs().get("url_endpoint", String::class) == server.packageUri(1) }
        val store = IptvLocalStore(RuntimeEnvironment.getApplication())
        assertEquals(listOf(server.packageUri(1)), offMain { store.getAllPkgs().map { it.uri }.also { store.closeDatabase() } })
        // Home then reloads from the new package, whose requests go under the beta folder.
        runUntil { server.requests().any { it.startsWith("/beta/iptv/api/getIpTvHome") } }
    }
}
