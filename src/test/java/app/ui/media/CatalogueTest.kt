package app.ui.media

import app.callback.HomeDataCallback
import app.usecase.FetchSeriesUseCase
import app.usecase.FetchVideoUseCase
import app.usecase.IdInput
import com.app.base.entity.AppResponse
import com.app.data.model.AppVideoModel
import com.app.data.model.LinkModel
import com.app.data.repository.lowcost.model.FVideoModel
import di.AppComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ApiStandIn
import testing.IV_KEY
import testing.await
import testing.firstPage
import testing.pageAt
import testing.reload
import testing.startedApp
import testing.useServer
import testing.viewModel

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    private lateinit var server: ApiStandIn
    private lateinit var app: AppComponent

    @Before
    fun start() {
        server = ApiStandIn.start(IV_KEY)
        app = startedApp().useServer(server)
    }

    @After
    fun stop() = server.close()

    @Test
    fun homeShowsTheActivePackagesRows() {
        val home = app.viewModel<HomeViewModel>().firstPage(1).datas!![0]

        assertEquals(listOf("The Long Road", "River of Stars", "Summer Games"), home.featuredMovies!!.map { it.name })
        assertEquals("Summer Games", home.newestMovies!![0].name)
        assertEquals(listOf("Action", "Comedy", "Drama"), home.genres!!.map { it.name })
        assertEquals(listOf("Harbour Tales", "City Lights"), home.series!!.map { it.name })
        assertTrue(server.requests().last().startsWith("/alpha/iptv/api/getIpTvHome?offset=0&limit=21"))
    }

    @Test
    fun moviesArePagedByOffsetAndSearched() {
        val vm = app.viewModel<VideosViewModel>()
        assertEquals(21, vm.firstPage(4).resultSize)
        assertEquals((16..20).map { "Archive Film $it" }, vm.pageAt(21).datas!!.map { it.name })
        assertTrue(server.requests().last().contains("offset=21&limit=21"))
        assertEquals(listOf("Quiet Harbour"), vm.reload("harbour").datas!!.map { it.name })

        val featured = app.viewModel<VideoListViewModel>()
        assertEquals(listOf("The Long Road", "River of Stars", "Summer Games"), featured.firstPage(4).datas!!.map { it.name })
        assertEquals(listOf("Night Shift"), featured.reload("night").datas!!.map { it.name })
        assertEquals("Summer Games", app.viewModel<ExtraVideoViewModel>().firstPage(5).datas!![0].name)
    }

    @Test
    fun genresListTheirMovies() {
        assertEquals(listOf("Action", "Comedy", "Drama"), app.viewModel<GenreListViewModel>().firstPage(3).datas!!.map { it.name })

        val genre = app.viewModel<FavoritesViewModel>()
        (genre.input as VideoInput).videoId = 3
        assertEquals(listOf(101L, 102L, 106L), genre.firstPage(6).datas!!.map { it.id })
    }

    @Test
    fun seriesOpenSeasonsThatOpenEpisodes() {
        assertEquals(listOf(201L, 202L), app.viewModel<SeriesViewModel>().firstPage(9).datas!!.map { it.id })

        val seasons = app.viewModel<SeasonViewModel>()
        (seasons.input as SeasonInput).seasonId = 202
        assertEquals(listOf(303L, 304L), seasons.firstPage(10).datas!!.map { it.id })

        val episodes = app.viewModel<EpisodeViewModel>()
        (episodes.input as EpisodeInput).episodeId = 303
        val list = episodes.firstPage(11).datas!!
        assertEquals(listOf("Pilot"), episodes.reload("pilot").datas!!.map { it.name })
        val video = list[0].convertToVideoModel(null)
        assertTrue(video.isEpisode)
        assertEquals(list[0].link, video.links!![0].linkPlay)
        assertEquals(list[0].linkDownload, video.links!![0].linkDownload)
    }

    @Test
    fun aMovieAndASeriesAreFetchedById() {
        val movie = FetchVideoUseCase(app.remoteDataSource()).execute(IdInput(104)).blockingFirst()
        assertEquals("Night Shift", movie.firstModel()!!.name)
        val series = FetchSeriesUseCase(app.remoteDataSource()).execute(IdInput(202)).blockingFirst()
        assertEquals("City Lights", series.firstModel()!!.name)
    }

    @Test
    fun linksAreResolvedByTheServerOrTheirVideoHost() {
        val vm = app.viewModel<LinkResolveViewModel>()
        vm.resolveLink(LinkModel(linkPlay = "vid:alpha-1", linkDownload = "vid:alpha-1-dl"))
        val link = vm.linkResult.await()!!.firstModel()!!
        assertEquals(server.baseUrl() + "/media/alpha-1.mp4", link.linkPlay)
        assertEquals(server.baseUrl() + "/media/alpha-1-download.mp4", link.linkDownload)

        val page = server.baseUrl() + "/sendvid.com/embed/abc"
        assertTrue(LinkModel(linkPlay = page).isXVidUri())
        vm.resolveUrl(page)
        val fromPage = vm.xVidResult.await()
        assertEquals(server.baseUrl() + "/media/abc.mp4", fromPage.uri)
        assertEquals(page, fromPage.referer)

        vm.resolveUrl(server.baseUrl() + "/fembed.com/v/xyz123")
        val fembed = vm.xVidResult.await { it is FVideoModel }
        assertEquals(server.baseUrl() + "/media/xyz123-360.mp4", fembed.uri)
    }

    @Test
    fun aFailedLoadIsAnsweredFromTheCachedList() {
        val vm = app.viewModel<VideoListViewModel>()
        assertEquals(3, vm.firstPage(4).resultSize)
        var answered: ArrayList<AppVideoModel>? = null
        var loadedFromServer: Boolean? = null
        vm.setListener(object : HomeDataCallback<AppVideoModel> {
            override fun onDataLoaded(items: ArrayList<AppVideoModel>?, page: Int, fromServer: Boolean, isAppend: Boolean) {
                answered = items
                loadedFromServer = fromServer
            }
        })
        server.close()

        vm.refresh(true, false, null)
        vm.responseLiveData.await { it === AppResponse.ERROR }
        assertEquals(false, loadedFromServer)
        assertEquals(listOf("The Long Road", "River of Stars", "Summer Games"), answered!!.map { it.name })
    }
}
