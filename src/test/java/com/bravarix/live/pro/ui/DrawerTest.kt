/*
 * Opens the navigation drawer twice and picks an entry each time. Add package must start
 * ProIPTVAddBundleActivity, and rate app must close the drawer and try the in-app review without
 * finishing the activity.
 */
package com.bravarix.live.pro.ui

import androidx.core.view.GravityCompat
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.pkg.ProIPTVAddBundleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.launchApp
import testing.runUntil

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    @Test
    fun addPackageOpensItsScreenAndRateRunsTheReviewFlowWithoutBreaking() {
        val main = launchApp()
        val drawer = main.binding.drawerLayout
        val items = main.binding.navigationView.menu

        drawer.openDrawer(GravityCompat.START)
        items.performIdentifierAction(R.id.menu_add_package, 0)
        // nextStartedActivity returns the intent the activity asked to start; no screen actually
        // opens.
        assertEquals(ProIPTVAddBundleActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        drawer.openDrawer(GravityCompat.START)
        items.performIdentifierAction(R.id.menu_rate_app, 0)
        runUntil { !drawer.isDrawerOpen(GravityCompat.START) }
        // The Play review library asks the Play Store, which a JVM host does not have.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg })
        // The failed review request must not finish the activity.
        assertFalse(main.isFinishing)
    }
}
