/*
 * Robolectric tests of the splash screen's start-up choices, driven by values published to
 * FirebaseRemoteConfig and by shared preferences. launch opens the splash online and runs the main
 * looper until a MaterialDialog shows or an activity starts, then returns the splash with that
 * dialog. Each test reads the outcome through dialog() and next(). The @After hook publishes null
 * so that one test's values do not reach the next.
 */
package com.bravarix.live.pro.ui

import android.content.Intent
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.bravarix.live.pro.ui.pkg.ProIPTVAddBundleActivity
import com.bravarix.live.pro.ui.splash.ProIPTVSplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn
import testing.IV_KEY
import testing.app
import testing.runUntil
import testing.setOnline
import testing.useServer

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @After
    fun unpublish() = FirebaseRemoteConfig.publish(null)

    /**
     * Gives null unless the newest dialog is a MaterialDialog that is still showing, so a prompt
     * dismissed in an earlier launch is not taken for a new one.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it.isShowing }

    /**
     * Robolectric removes the intent it returns, so a second call gives the next intent or null;
     * callers keep the result when they need it twice.
     */
    private fun ProIPTVSplashActivity.next() = shadowOf(this).nextStartedActivity

    /** Opens the app from the launcher and runs the splash until it prompts or starts the main screen. */
    private fun launch(): Pair<ProIPTVSplashActivity, MaterialDialog?> {
        setOnline(true)
        val splash = Robolectric.buildActivity(ProIPTVSplashActivity::class.java).setup().get()
        var main: Intent? = null
        // The intent is saved in main at the moment it is consumed, because a second next() would
        // return null; the loop stops at whichever comes first, a dialog or a started activity.
        runUntil { dialog() != null || splash.next().also { main = it } != null }
        // Whenever an activity starts before any dialog, it must be the main screen; a dialog
        // result skips this check.
        if (main != null) assertEquals(ProIPTVMainActivity::class.java.name, main!!.component!!.className)
        return splash to dialog()
    }

    @Test
    fun aNewerVersionIsPromptedFrom48HoursAfterTheFirstLaunchAndABanAtEveryLaunch() {
        val link = "https://example.org/update"
        FirebaseRemoteConfig.publish(mapOf("version_code" to "2", "link_update" to link))
        // With the newer version published but no pivot_update_app value set back, this launch
        // must reach the main screen without any dialog.
        assertNull(launch().second)

        val twoDaysAgo = System.currentTimeMillis() - 48 * 3600_000L
        // Setting pivot_update_app back 48 hours, 48 × 3,600,000 = 172,800,000 ms, is what makes
        // the next launch show the prompt.
        app().sharedPrefs().put("pivot_update_app", twoDaysAgo)
        val (updating, prompt) = launch()
        prompt!!.getActionButton(WhichButton.POSITIVE).performClick()
        val store = updating.next()
        // Positive opens link_update with ACTION_VIEW and finishes the splash.
        assertEquals(Intent.ACTION_VIEW to link, store.action to store.dataString)
        assertTrue(updating.isFinishing)

        // Set again, so this launch does not depend on what the previous launch wrote to
        // pivot_update_app.
        app().sharedPrefs().put("pivot_update_app", twoDaysAgo)
        val (later, again) = launch()
        again!!.getActionButton(WhichButton.NEGATIVE).performClick()
        // Negative dismisses the prompt, and the splash goes on to the main screen after its
        // delays; runUntil waits through those delays.
        runUntil { later.next()?.component?.className == ProIPTVMainActivity::class.java.name }

        FirebaseRemoteConfig.publish(mapOf("isBanned" to "true"))
        // No pivot_update_app rewrite comes before this launch, yet a dialog is expected, so the
        // ban prompt does not wait on that preference.
        val (banned, ban) = launch()
        ban!!.getActionButton(WhichButton.NEGATIVE).performClick()
        assertEquals(banned.getString(R.string.update_message), ShadowToast.getTextOfLatestToast())
        assertTrue(banned.isFinishing)
        // Negative on the ban dialog shows update_message as a toast and finishes the splash
        // without starting any activity.
        assertNull(banned.next())
    }

    @Test
    fun withAPackageEveryThirdOnlineLaunchTakesTheAdPathAndStillEndsOnTheMainScreen() {
        // use closes the server when the block ends, which is after the package has been added.
        ApiStandIn.start(IV_KEY).use { server ->
            setOnline(true)
            // pkg = null saves no active package, so the package is added through
            // ProIPTVAddBundleActivity as a user would add it.
            app().useServer(server, pkg = null)
            val adding = Robolectric.buildActivity(ProIPTVAddBundleActivity::class.java).setup().get()
            adding.binding.searchInputSecondary.setText(server.packageUri(0))
            adding.binding.layoutContainer.performClick()
            runUntil { shadowOf(adding).nextStartedActivity != null }
        }
        // The Facebook AdView here fails every load with no fill, so the ad path must still end on
        // the main screen.
        FirebaseRemoteConfig.publish(mapOf("ad_types" to "facebook", "show_welcome" to "true"))

        val welcomed = (1..3).map {
            val (splash, welcome) = launch()
            if (welcome != null) {
                // The welcome's btn_action leads on to the main screen.
                welcome.findViewById<View>(R.id.btn_action).performClick()
                runUntil { splash.next()?.component?.className == ProIPTVMainActivity::class.java.name }
            }
            welcome != null
        }
        // Of three online launches in a row, only the third shows the welcome.
        assertEquals(listOf(false, false, true), welcomed)
    }
}
