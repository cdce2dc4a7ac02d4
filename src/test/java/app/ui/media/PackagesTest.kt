package app.ui.media

import android.net.Uri
import app.cache.IptvLocalStore
import app.usecase.LocalPkgHolder
import app.usecase.StringPairRequest
import com.app.data.repository.database.model.LocalPkgModel
import di.AppComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ApiStandIn
import testing.IV_KEY
import testing.await
import testing.firstPage
import testing.offMain
import testing.reload
import testing.startedApp
import testing.useServer
import testing.viewModel

@RunWith(RobolectricTestRunner::class)
class PackagesTest {
    private lateinit var server: ApiStandIn
    private lateinit var app: AppComponent

    @Before
    fun start() {
        server = ApiStandIn.start(IV_KEY)
        app = startedApp().useServer(server, pkg = null)
    }

    @After
    fun stop() = server.close()

    @Test
    fun aServerPackageIsValidatedAddedAndMadeActive() {
        val vm = app.viewModel<AddPlaylistViewModel>()
        val uri = server.packageUri(1)
        vm.checkUser(uri)
        assertEquals(-3L, vm.sizeLiveData.await())

        vm.validateUri(uri)
        val pkg = vm.pkgLiveData.await().firstModel()!!
        assertEquals("Beta Package", pkg.name)
        vm.addUser(LocalPkgHolder(LocalPkgModel(pkg.name, uri, pkg.apiKey, pkg.sha1, 0, pkg.versionCode)))
        assertTrue(vm.sizeLiveData.await { it != -3L } > 0)
        assertEquals(1, app.sharedPrefs().get("cached_count", Int::class))
        vm.checkUser(uri)
        assertEquals(-1L, vm.sizeLiveData.await { it == -1L })

        assertTrue(!app.sharedPrefs().isLoggedIn)
        app.sharedPrefs().savePkg(pkg.apply { this.uri = uri })
        assertTrue(app.sharedPrefs().isLoggedIn)
        app.viewModel<HomeViewModel>().firstPage(1)
        assertTrue(server.requests().last().startsWith("/beta/iptv/api/getIpTvHome"))

        vm.validateUri(server.address() + "/gamma")
        assertEquals(404, vm.pkgLiveData.await { it?.status != 200 }.status)
    }

    @Test
    fun aMorePackagesEntryResolvesToAPackageAddress() {
        val home = app.viewModel<HomeViewModel>()
        home.loadMoreForYou()
        val entries = home.moreResult.await().datas!!
        assertEquals(listOf("Sunrise Bundle", "Evening Bundle"), entries.map { it.name })

        val link = Uri.parse(entries[1].abcXyz)
        home.decrypt(StringPairRequest(link.host, link.query!!.replace("data=", "")))
        val resolved = home.moreForYou.await().firstModel()!!
        assertEquals(server.packageUri(1), resolved.getIvPttHost())
        assertEquals("Evening Bundle", resolved.getIvPttName())
    }

    @Test
    fun anM3uPlaylistIsImportedReloadedAndDeleted() {
        val add = app.viewModel<AddPlaylistViewModel>()
        val uri = server.playlistUri("channels.m3u")
        add.parseM3u(uri)
        val channels = add.m3uListLiveData.await()
        assertEquals(6, channels.size)
        assertEquals("Family Cinema", channels.last().name)
        assertEquals(server.baseUrl() + "/media/movies2.ts", channels.last().uri)
        add.addM3u(LocalPkgHolder(LocalPkgModel("Channels", uri, isM3u = 1), channels))
        assertEquals(6L, add.durationLiveData.await())

        val packages = app.viewModel<BundleViewModel>()
        val stored = packages.firstPage(12).datas!!.single()
        assertEquals(1, stored.isM3u)

        val list = app.viewModel<GroupViewModel>()
        list.groupInput = M3UInput(stored.id)
        list.loadGroups()
        assertEquals(listOf("Movies", "News", "Sport"), list.groups.await().sorted())
        val all = list.firstPage(8).datas!!
        assertEquals(6, all.size)
        assertTrue(all.all { it.isM3u })
        (list.groupInput as M3UInput).uri = "Sport"
        assertEquals(listOf("Sport Live", "Match Day"), list.reload().datas!!.map { it.name })
        (list.groupInput as M3UInput).uri = null
        assertEquals(listOf("News One", "News Two"), list.reload("news").datas!!.map { it.name })

        packages.reloadM3u(stored.id, uri)
        assertEquals(1, packages.count.await())
        assertEquals(6, list.reload().resultSize)

        packages.deleteBundle(stored.id)
        assertEquals(2, packages.count.await { it == 2 })
        val store = IptvLocalStore(RuntimeEnvironment.getApplication())
        assertEquals(0, offMain { store.getAllPkgs().size + store.getMovies(stored.id, 0, 50, null, null).resultSize })

        add.parseM3u(server.playlistUri("empty.m3u"))
        assertTrue(add.m3uListLiveData.await { it !== channels }.isEmpty())
    }
}
