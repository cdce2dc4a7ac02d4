/*
 * Tests LinkResolveViewModel against the ApiStandIn server, which the app graph is pointed at
 * before each test. A vid: link pair is resolved through the server into media URLs, and two
 * embed-page addresses served by the same server are resolved through resolveUrl into playable
 * URLs.
 */
package app.ui.media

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
    fun linksAreResolvedByTheServerOrTheirVideoHost() {
        val vm = app.viewModel<LinkResolveViewModel>()
        // The play and download links are resolved separately, and each maps to its own media
        // file.
        vm.resolveLink(LinkModel(linkPlay = "vid:alpha-1", linkDownload = "vid:alpha-1-dl"))
        val link = vm.linkResult.await()!!.firstModel()!!
        assertEquals(server.baseUrl() + "/media/alpha-1.mp4", link.linkPlay)
        assertEquals(server.baseUrl() + "/media/alpha-1-download.mp4", link.linkDownload)

        val page = server.baseUrl() + "/sendvid.com/embed/abc"
        // The address is recognised as a host page, which is why it goes to resolveUrl.
        assertTrue(LinkModel(linkPlay = page).isXVidUri())
        vm.resolveUrl(page)
        val fromPage = vm.xVidResult.await()
        assertEquals(server.baseUrl() + "/media/abc.mp4", fromPage.uri)
        // The page address is kept as the referer of the resolved video.
        assertEquals(page, fromPage.referer)

        vm.resolveUrl(server.baseUrl() + "/fembed.com/v/xyz123")
        // The predicate makes await skip the earlier page result that xVidResult may still hold,
        // waiting until an FVideoModel arrives.
        val fembed = vm.xVidResult.await { it is FVideoModel }
        assertEquals(server.baseUrl() + "/media/xyz123-360.mp4", fembed.uri)
    }
}
