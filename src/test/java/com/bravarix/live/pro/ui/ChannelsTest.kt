/*
 * Seeds the local store with one M3U package of 25 channels spread over three groups, then opens
 * it from the packages tab and checks paging, the group filter, search and the favourite star. The
 * helpers lay a RecyclerView out at a fixed size so its holders exist, read an item's data binding
 * through ItemViewHolder, find the visible M3uListFragment and list channel names without the ad
 * rows. Each step waits with runUntil for the list to settle.
 */
package com.bravarix.live.pro.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemViewHolder
import app.cache.IptvLocalStore
import app.databinding.BaseVideoItemBinding
import app.databinding.ContentListBaseBinding
import app.databinding.PkgItemBaseBinding
import app.home.M3uListFragment
import app.home.PkgListFragment
import app.ui.media.GroupViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPkgModel
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.launchApp
import testing.offMain
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class ChannelsTest {
    /**
     * Channel index i gets group groups[i % 3], so Sport holds Channel 02, 05, 08 and so on.
     */
    private val groups = listOf("News", "Sport", "Movies")

    private fun RecyclerView.itemAt(position: Int): View {
        // Measuring and laying out at 1080 by 1920 makes the list bind its visible rows, so
        // findViewHolderForAdapterPosition has a holder to return.
        measure(0, 0)
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.bindingAt(position: Int): Any = (findContainingViewHolder(itemAt(position)) as ItemViewHolder).binding

    /**
     * The last visible M3uListFragment, or null while none is shown yet.
     */
    private fun ProIPTVMainActivity.channels(): M3uListFragment? =
        supportFragmentManager.fragments.lastOrNull { it is M3uListFragment && !it.isHidden } as M3uListFragment?

    /** The channel names shown, the ad rows left out. */
    private fun M3uListFragment.names() = items.orEmpty().filter { it.nativeAd == null }.map { it.name }

    @Test
    fun anM3uPackageOpensItsChannelsPagedFilteredByGroupSearchedAndFavoured() {
        // The names are zero-padded, Channel 01 to Channel 25, so text order matches numeric
        // order.
        val names = (1..25).map { "Channel %02d".format(it) }
        // The store is filled inside offMain and closed before launch, so the app opens its own
        // connection to the same data.
        offMain {
            IptvLocalStore(RuntimeEnvironment.getApplication()).run {
                val id = insertPkg(LocalPkgModel("channels", "127.0.0.1/files/channels.m3u", isM3u = 1))
                // The last field of each channel is the id returned by insertPkg, which ties every
                // channel to that package.
                names.forEachIndexed { i, name -> insertM3u(LocalM3uModel(name, null, "http://tv.example/$i.ts", groups[i % 3], -1, id)) }
                closeDatabase()
            }
        }
        val main = launchApp()
        main.viewPager.currentItem = 4
        val packages = main.fragments[4] as PkgListFragment
        runUntil { packages.items?.size == 1 }
        ((packages.binding as ContentListBaseBinding).recyclerView.bindingAt(0) as PkgItemBaseBinding).containerLayout.performClick()
        // The first page shows 21 channels.
        runUntil { main.channels()?.names()?.size == 21 }
        val list = main.channels()!!
        assertEquals(names.take(21), list.names())
        val grid = list.binding.recyclerView
        // A 300-pixel-high layout lets the grid scroll, so scrollBy reaches the end and loads the
        // last 4 channels.
        grid.layout(0, 0, 1080, 300)
        grid.scrollBy(0, 100_000)
        runUntil { list.names().size == 25 }
        assertEquals(names, list.names())

        // The retained groups delivered again, as to a recreated view, still give one clear-filter entry.
        (list.viewModel as GroupViewModel).groups.run { value = value }
        // Re-emitting the retained groups sets the list back to the first page of all channels.
        runUntil { list.names() == names.take(21) }
        assertTrue(main.menu!!.findItem(R.id.menu_group_filter).isVisible)
        /** Opens the group picker from the options menu and picks the group (null: its first entry, all groups). */
        val pickGroup = { group: String? ->
            shadowOf(main).clickMenuItem(R.id.menu_group_filter)
            val entries = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView()
            val rows = (0 until entries.adapter!!.itemCount).map { entries.itemAt(it) }
            val shown = rows.map { it.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_title).text.toString() }
            assertEquals(listOf(main.getString(R.string.V)) + groups.sorted(), shown.take(1) + shown.drop(1).sorted())
            rows[if (group == null) 0 else shown.indexOf(group)].performClick()
        }
        // Picking Sport leaves only the channels whose index maps to Sport; picking null goes back
        // to all groups and the first page.
        pickGroup("Sport")
        runUntil { list.names() == names.filterIndexed { i, _ -> groups[i % 3] == "Sport" } }
        pickGroup(null)
        runUntil { list.names() == names.take(21) }

        (main.menu!!.findItem(R.id.menu_search).actionView as SearchView).setQuery("Channel 1", true)
        // Searching Channel 1 keeps Channel 10 to Channel 19, because the padded names make
        // Channel 01 not match.
        runUntil { list.names() == names.filter { it.startsWith("Channel 1") } }

        // Read anew on each use, because rebinding may give the row a new view.
        val star = { (grid.bindingAt(0) as BaseVideoItemBinding).favoriteIcon }
        // The first tap marks the top channel favourite with favorite_on, and the second clears it
        // back to favorite_off; the drawable is checked by its resource id.
        for (on in listOf(true, false)) {
            star().performClick()
            runUntil { list.items!![0].isFavorite == on && shadowOf(star().background).createdFromResId == if (on) R.drawable.favorite_on else R.drawable.favorite_off }
        }
    }
}
