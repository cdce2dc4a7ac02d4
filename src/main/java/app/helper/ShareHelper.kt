/*
 * Opens a url with an ACTION_VIEW intent in a new task, which starting from a context that is not
 * an activity requires. A null or empty url does nothing, and when no app handles the url the
 * error is only logged.
 */
package app.helper

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens links in the app that handles them.
 */
object ShareHelper {
    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
