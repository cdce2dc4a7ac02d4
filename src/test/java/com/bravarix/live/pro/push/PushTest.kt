/*
 * Drives IPVProsPushMsgService directly. A new token is saved in the prefs under push_tokens, a
 * data-only message posts nothing, and a notification message posts one notification that carries
 * the app name as its title and opens the main screen.
 */
package com.bravarix.live.pro.push

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.bravarix.live.pro.R
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.app

@RunWith(RobolectricTestRunner::class)
class PushTest {

    @Test
    fun aTokenIsStoredAndANotificationMessageOpensTheMainScreen() {
        val service = Robolectric.buildService(IPVProsPushMsgService::class.java).create().get()
        service.onNewToken("token-1")
        assertEquals("token-1", app().sharedPrefs().get("push_tokens", String::class))

        val context = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The message has only a data map and no notification part, so no notification may be
        // posted.
        service.onMessageReceived(RemoteMessage.Builder("x@fcm").setData(mapOf("kind" to "data-only")).build())
        assertEquals(0, notifications.allNotifications.size)

        // These keys make RemoteMessage carry a notification whose body is "hello", and the
        // service posts exactly one notification for it.
        service.onMessageReceived(RemoteMessage.Builder("x@fcm").addData("gcm.n.e", "1").addData("gcm.n.body", "hello").build())
        val posted = notifications.allNotifications.single()
        assertEquals(context.getString(R.string.app_name), posted.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("hello", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // Tapping the posted notification would start the main activity.
        assertEquals(ProIPTVMainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
    }
}
