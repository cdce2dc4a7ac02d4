package app.ui.media

import app.cache.IptvLocalStore
import app.ui.fragment.FragmentConfigModel
import com.app.data.model.AppVideoModel
import com.app.data.model.LinkModel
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
import testing.startedApp
import testing.viewModel

@RunWith(RobolectricTestRunner::class)
class CacheAndFavoritesTest {

    @Test
    fun splashCacheInitWritesThePackageFlagAndServerPackageCount() {
        val store = IptvLocalStore(RuntimeEnvironment.getApplication())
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
        assertEquals(1, component.sharedPrefs().get("cached_count", Int::class))
    }

    private fun favourites(): ArrayList<AppVideoModel> {
        val vm = startedApp().viewModel<VideoListViewModel>()
        vm.setPagination(FragmentConfigModel.Builder.typedOffline(7).build())
        vm.refresh(false, true, null)
        return vm.resultLiveData.await().datas!!
    }

    @Test
    fun likedVideosAreFavouritesAfterARestartUntilUnliked() {
        val movie = AppVideoModel(7, "Movie", links = arrayListOf(LinkModel(linkPlay = "http://v/7.mp4")), isEpisode = false)
        val channel = AppVideoModel(7, "Channel", isM3u = true)
        val favorite = startedApp().viewModel<FavoriteViewModel>()
        favorite.toggleFavorite(movie, true)
        assertTrue(favorite.getFavoriteLiveData().await().isFavorite)
        favorite.toggleFavorite(channel, true)
        favorite.getFavoriteLiveData().await { it === channel }

        val stored = favourites()
        assertEquals(listOf("Movie", "Channel"), stored.map { it.name })
        assertEquals("http://v/7.mp4", stored[0].links!![0].linkPlay)
        assertTrue(stored[1].isM3u)

        val later = startedApp().viewModel<FavoriteViewModel>()
        later.toggleFavorite(stored[0], false)
        assertFalse(later.getFavoriteLiveData().await { it?.isFavorite == false }.isFavorite)
        assertEquals(listOf("Channel"), favourites().map { it.name })
    }
}
