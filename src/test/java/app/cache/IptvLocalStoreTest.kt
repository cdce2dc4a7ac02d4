/*
 * Robolectric tests of IptvLocalStore against a real Room database in the test application's
 * context. Each test inserts packages and channels through the store, then checks lookup by uri,
 * counting, listing, paging, filtering by keyword and group, and deletion per package. All store
 * calls, including closing, go through onIo.
 */
package app.cache

import org.robolectric.RuntimeEnvironment
import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPkgModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.offMain

@RunWith(RobolectricTestRunner::class)
class IptvLocalStoreTest {
    private val store = IptvLocalStore(RuntimeEnvironment.getApplication())

    /** Room refuses the main thread: the app reaches the store from its io scheduler, and so do these tests. */
    private fun onIo(block: () -> Unit) = offMain(block)

    @After
    fun close() = onIo { store.closeDatabase() }

    private fun channel(name: String, group: String?, bundleId: Long) =
        LocalM3uModel(name, "http://img/$name.png", "http://tv/$name.ts", group, -1, bundleId, null)

    @Test
    fun packagesAreStoredFoundByUriCountedAndListed() = onIo {
        val serverId = store.insertPkg(LocalPkgModel("Server", "srv.example/api", "key", "sha", 0, 3))
        val m3uId = store.insertPkg(LocalPkgModel("List", "tv.example/list.m3u", isM3u = 1))

        // Ids come from the rowid: the first package gets a positive id and the second a larger
        // one.
        assertTrue(serverId > 0 && m3uId > serverId)
        val found = store.getPkgByUri("srv.example/api")!!
        assertEquals(serverId, found.id)
        assertEquals("key", found.apiKey)
        assertEquals(3, found.versionCode)
        assertNull(store.getPkgByUri("unknown.example"))
        assertEquals(2, store.getPkgCount())
        // Only the server package is counted here, because the playlist has isM3u 1.
        assertEquals(1, store.getCachedCount())
        val all = store.getAllPkgs()
        // The list comes back in insert order.
        assertEquals(listOf("Server", "List"), all.map { it.name })
        assertEquals(1, all[1].isM3u)
        assertEquals("tv.example/list.m3u", all[1].uri)
    }

    @Test
    fun channelsAreReadBackAllByGroupAndByKeywordPaged() = onIo {
        val bundleId = store.insertPkg(LocalPkgModel("List", "tv.example/list.m3u", isM3u = 1))
        val other = store.insertPkg(LocalPkgModel("Other", "tv.example/other.m3u", isM3u = 1))
        // Six channels: five in bundleId, including two named Loose with a null group and an empty
        // group, and one in the other package, which no bundleId query may return.
        listOf(channel("News One", "News", bundleId), channel("Sport One", "Sport", bundleId),
            channel("News Two", "News", bundleId), channel("Loose", null, bundleId), channel("Loose", "", bundleId),
            channel("News Other", "News", other)).forEach { store.insertM3u(it) }

        // Offset 0 with a page size of 10 returns all five channels of bundleId in insert order,
        // leaving out the other package's channel.
        val all = store.getMovies(bundleId, 0, 10, null, null)
        assertEquals(200, all.status)
        assertEquals(listOf("News One", "Sport One", "News Two", "Loose", "Loose"), all.datas!!.map { it.name })
        val first = all.datas!![0]
        // A channel reads back as a video flagged isM3u, with its group as genres and its stream
        // URL as both the play and the download link.
        assertTrue(first.isM3u)
        assertEquals("News", first.genres)
        assertEquals("http://tv/News One.ts", first.links!![0].linkPlay)
        assertEquals("http://tv/News One.ts", first.links!![0].linkDownload)

        // The second argument acts as a row offset: offset 1 and size 2 skip News One and return
        // the next two channels.
        assertEquals(listOf("Sport One", "News Two"), store.getMovies(bundleId, 1, 2, null, null).datas!!.map { it.name })
        // With the News group given, the News channels are News One and News Two, and offset 1
        // leaves News Two.
        assertEquals(listOf("News Two"), store.getMovies(bundleId, 1, 5, "One", "News").datas!!.map { it.name })
        // The keyword matches case-insensitively: "one" finds News One and Sport One, and offset 1
        // leaves Sport One.
        assertEquals(listOf("Sport One"), store.getMovies(bundleId, 1, 5, "one", null).datas!!.map { it.name })
        // The group names are distinct. The Loose channels' null and empty groups add no name, and
        // the other package adds nothing.
        assertEquals(listOf("News", "Sport"), store.getGroups(bundleId).mapNotNull { it.name }.sorted())
    }

    @Test
    fun deletingAPackageByIdRemovesItAndItsChannelsOnly() = onIo {
        val bundleId = store.insertPkg(LocalPkgModel("List", "tv.example/list.m3u", isM3u = 1))
        val other = store.insertPkg(LocalPkgModel("Other", "tv.example/other.m3u", isM3u = 1))
        store.insertM3u(channel("A", "G", bundleId))
        store.insertM3u(channel("B", "G", bundleId))
        store.insertM3u(channel("C", "G", other))

        // Only bundleId's two channels are removed, and channel C of the other package stays.
        assertEquals(2, store.deleteM3uByBundle(bundleId))
        assertEquals(1, store.deletePkgByBundle(bundleId))
        assertEquals(listOf("Other"), store.getAllPkgs().map { it.name })
        assertEquals(0, store.getMovies(bundleId, 0, 10, null, null).datas!!.size)
        assertEquals(1, store.getMovies(other, 0, 10, null, null).datas!!.size)
        // Deleting an id that is already gone returns 0 rather than failing.
        assertEquals(0, store.deletePkgByBundle(bundleId))
    }
}
