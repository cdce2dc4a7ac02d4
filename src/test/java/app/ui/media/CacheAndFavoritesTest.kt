/*
 * Checks that InitCacheViewModel.initCache sets the bundle-active flag in the prefs and stores how
 * many server packages are cached, reading packages written beforehand through a separate store.
 */
package app.ui.media

import app.cache.IptvLocalStore
import com.app.data.repository.database.model.LocalPkgModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.appComponent
import testing.await
import testing.offMain
import testing.viewModel

@RunWith(RobolectricTestRunner::class)
class CacheAndFavoritesTest {

    @Test
    fun splashCacheInitWritesThePackageFlagAndServerPackageCount() {
        val store = IptvLocalStore(RuntimeEnvironment.getApplication())
        // Seeds one server package and one playlist, then closes this store's database before the
        // app graph reads it.
        offMain {
            store.insertPkg(LocalPkgModel("Server", "srv.example/a"))
            store.insertPkg(LocalPkgModel("List", "tv.example/list.m3u", isM3u = 1))
            store.closeDatabase()
        }
        val component = appComponent()
        assertFalse(component.sharedPrefs().isBundleActive)

        val vm = component.viewModel<InitCacheViewModel>()
        vm.initCache()
        vm.cacheResultLiveData.await()

        assertTrue(component.sharedPrefs().isBundleActive)
        // The playlist is left out of cached_count: of the 2 packages stored, 1 is counted.
        assertEquals(1, component.sharedPrefs().get("cached_count", Int::class))
    }
}
