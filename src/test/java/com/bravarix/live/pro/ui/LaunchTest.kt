/*
 * Runs the launcher path with the network on and the server reachable. The splash stores the
 * remote settings in shared preferences and starts the main activity, which is then built from
 * that same intent and drawn to a PNG file. The offline case launches directly and checks that the
 * settings stay empty while all five tabs still exist.
 */
package com.bravarix.live.pro.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import app.prefs.PrefsHelper
import com.bravarix.live.pro.ProIPTVApplication
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.bravarix.live.pro.ui.splash.ProIPTVSplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.ApiStandIn
import testing.IV_KEY
import testing.launchApp
import testing.runUntil
import testing.setOnline
import java.io.File
import testing.useServer
import testing.app

/**
 * The app as a user opens it: the launcher splash runs until the main screen shows. The README's start command
 * runs this test: it prints the address of the API server's stand-in (what a user types in the add-package
 * screen) and saves a picture of the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchTest {

    @Test
    fun theSplashCachesTheRemoteConfigInitsTheCacheAndOpensTheMainScreen() {
        // Online is set explicitly; the offline test shows that otherwise the remote config is not
        // stored.
        setOnline(true)
        // use closes the server when the block ends, even after a failed assert.
        ApiStandIn.start(IV_KEY).use { server ->
            app().useServer(server, pkg = null)
            // Prints the addresses the server answers at, so they can be typed into the
            // add-package screen.
            println("API server stand-in: ${server.address()} (packages ${server.packageUri(0)}, ${server.packageUri(1)}; playlist ${server.playlistUri("channels.m3u")})")
            val splash = Robolectric.buildActivity(ProIPTVSplashActivity::class.java).setup().get()
            var next: Intent? = null
            // The splash starts the next screen asynchronously, so the intent is polled until one
            // has been recorded.
            runUntil { next = shadowOf(splash).nextStartedActivity; next != null }
            assertEquals(ProIPTVMainActivity::class.java.name, next!!.component!!.className)

            // Reading these keys from the app's preferences shows that the splash stored the
            // remote config there; with pkg = null, isBundleActive stays false.
            val prefs: PrefsHelper = (RuntimeEnvironment.getApplication() as ProIPTVApplication).getComponent().sharedPrefs()
            assertEquals("admob", prefs.get("ad_types", String::class))
            assertEquals(3L, prefs.get("freq_splash_ad", Long::class))
            assertEquals(3600L, prefs.get("token_expired_in_sec", Long::class))
            assertFalse(prefs.isBundleActive)

            // Building the main activity from the splash's intent gives it whatever the splash put
            // in that intent.
            val main = Robolectric.buildActivity(ProIPTVMainActivity::class.java, next).setup().get()
            runUntil { main.fragments[0].isLoaded }
            val root = main.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            // The path is made absolute so the printed location can be found from any directory.
            val file = File("target/main-screen.png").absoluteFile
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Main screen: $file")
        }
    }

    @Test
    fun anOfflineLaunchSkipsTheRemoteConfigAndStillOpensTheMainScreen() {
        // With online false, the ad_types preference stays empty, yet all five tabs are created.
        val main = launchApp(online = false)
        assertEquals("", main.prefs.get("ad_types", String::class))
        assertEquals(5, main.fragments.size)
    }
}
