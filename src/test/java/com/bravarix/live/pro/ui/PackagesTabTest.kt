/*
 * Seeds the local store with a keyed package and an M3U playlist, opens the packages tab and works
 * each row's menu. Share sends the name and address, reload refills the playlist's channels from
 * the server, and delete removes a package along with its channels. Deleting the active package
 * also clears the saved endpoint, so home asks for a login. stored opens the store inside offMain
 * for one block and closes it, so every check reads the store on its own connection.
 */
package com.bravarix.live.pro.ui

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemViewHolder
import app.cache.IptvLocalStore
import app.databinding.ContentListBaseBinding
import app.databinding.PkgItemBaseBinding
import app.home.HomeFragment
import app.home.PkgListFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.app.data.model.PkgModel
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPkgModel
import com.bravarix.live.pro.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import testing.IV_KEY
import testing.app
import testing.launchApp
import testing.offMain
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class PackagesTabTest {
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

    /**
     * Opens a new store for each call and closes it after the block, returning the block's result.
     */
    private fun <T> stored(block: IptvLocalStore.() -> T): T =
        offMain { IptvLocalStore(RuntimeEnvironment.getApplication()).run { block().also { closeDatabase() } } }

    private fun PkgListFragment.row(position: Int): PkgItemBaseBinding {
        // Lays the list out so that both rows have holders before their bindings are read.
        val list = (binding as ContentListBaseBinding).recyclerView as RecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (list.findViewHolderForAdapterPosition(position) as ItemViewHolder).binding as PkgItemBaseBinding
    }

    /** Opens the row's menu (its ⋮) and picks the entry; a delete or reload is then confirmed. */
    private fun PkgItemBaseBinding.pick(entry: Int) {
        titleText.performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(entry, 0)
        if (entry != R.id.menuShare) (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
    }

    @Test
    fun storedPackagesAreListedSharedReloadedAndDeleted() {
        // Returns both row ids; the playlist id ties the old channel and later channel queries to
        // that package.
        val (alphaId, listId) = stored {
            insertPkg(LocalPkgModel("Alpha Package", server.packageUri(0), "alpha-key-0001", null, 0, 12)) to
                insertPkg(LocalPkgModel("channels", server.playlistUri("channels.m3u"), isM3u = 1))
        }
        // One stale channel, which reload must replace with the playlist's six.
        stored { insertM3u(LocalM3uModel("Old channel", null, "http://old.example/1.ts", "Old", -1, listId)) }
        // Makes the first package the active one, so deleting it later clears url_endpoint.
        app().sharedPrefs().savePkg(PkgModel(alphaId, uri = server.packageUri(0)))
        val main = launchApp()
        main.viewPager.currentItem = 4
        val tab = main.fragments[4] as PkgListFragment
        runUntil { tab.items?.size == 2 }
        assertEquals(listOf("Alpha Package", "channels"), (0..1).map { tab.row(it).subtitleText.text.toString() })
        // The icons tell a keyed package from an M3U playlist.
        assertEquals(listOf(R.drawable.ic_default, R.drawable.ic_m3u), (0..1).map { shadowOf(tab.row(it).iconImage.drawable).createdFromResId })

        tab.row(0).pick(R.id.menuShare)
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Alpha Package\n" + server.packageUri(0), send.getStringExtra(Intent.EXTRA_TEXT))

        // Reads up to 50 of the playlist's channels from offset 0 on every call, so the wait
        // always sees fresh data.
        val channels = { stored { getMovies(listId, 0, 50, null, null).datas!!.map { it.name } } }
        tab.row(1).pick(R.id.menuReload)
        runUntil { channels().size == 6 }
        assertEquals(listOf("News One", "News Two", "Sport Live", "Match Day", "Movie Classics", "Family Cinema"), channels())

        tab.row(1).pick(R.id.menuDelete)
        // Deleting the playlist also removes its channels, as the empty channel list below shows.
        runUntil { tab.items?.size == 1 }
        assertEquals(main.getString(R.string.operationSucceeded), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Alpha Package"), stored { getAllPkgs().map { it.name } })
        assertEquals(emptyList<String>(), channels())

        tab.row(0).pick(R.id.menuDelete)
        // Waits for both an empty list and a finished load, so the empty state is not read before
        // loading ends.
        runUntil { tab.items.isNullOrEmpty() && tab.isLoaded }
        assertEquals("", app().sharedPrefs().get("url_endpoint", String::class))
        main.viewPager.currentItem = 0
        val home = (main.fragments[0] as HomeFragment).binding
        runUntil { home.emptyText.text == main.getString(R.string.login_required) }
    }
}
