/*
 * Receives Firebase Cloud Messaging callbacks: it stores each new push token in preferences and
 * turns a message's notification body into a system notification that opens the main activity.
 * onCreate pulls the preferences helper and remote data source from the application's component,
 * so both are ready before any callback uses them. Errors while handling a message are caught and
 * printed rather than thrown.
 */
package com.bravarix.live.pro.push

import app.remote.AppRemoteDataSource
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import com.bravarix.live.pro.ProIPTVApplication
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import android.app.NotificationChannel
import app.prefs.PrefsHelper
import app.util.AppLog
import app.util.BuildInfo
import app.res.AppResources
import app.res.StringRes

class IPVProsPushMsgService : FirebaseMessagingService() {

    lateinit var sharedPrefStorage: PrefsHelper
    lateinit var vidRepository: AppRemoteDataSource

    override fun onCreate() {
        super.onCreate()
        // The cast requires the application class to be ProIPTVApplication; with any other
        // application class this line throws.
        sharedPrefStorage = (applicationContext as ProIPTVApplication).component.value.sharedPrefs()
        vidRepository = (applicationContext as ProIPTVApplication).component.value.remoteDataSource()
    }

    /**
     * The data payload is only logged; a notification appears only when the message carries a
     * notification body.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            AppLog.log("PACKAGE_PRO", "===>onMessageReceived: " + remoteMessage.data)
            remoteMessage.notification?.body?.let { message ->
                showNotification(message)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Empty tokens are ignored; each new token overwrites the one saved under "push_tokens".
     */
    override fun onNewToken(token: String) {
        if (token.isNotEmpty()) {
            sharedPrefStorage.put("push_tokens", token)
        }
    }

    fun showNotification(message: String) {
        try {
            if (message.isEmpty()) {
                return
            }
            val intent = Intent(this, ProIPTVMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets the tap be used once; the immutable flag is added only when
            // isAtLeastM holds.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, if (BuildInfo.isAtLeastM()) PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT)
            val channelId = "$packageName.N3"
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(AppResources.ic_notification)
                .setContentTitle(getString(StringRes.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists leaves it unchanged, so repeating this on
            // every message is harmless.
            if (BuildInfo.isAtLeastO()) {
                notificationManager.createNotificationChannel(NotificationChannel(channelId, "${packageName}_CHANNEL1", NotificationManager.IMPORTANCE_DEFAULT))
            }
            // The fixed id 0 makes each new notification replace the previous one rather than
            // stacking.
            notificationManager.notify(0, notificationBuilder.build())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
