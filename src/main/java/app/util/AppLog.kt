/*
 * Writes debug and info log lines only while the shared switch is on; a null message is logged as
 * empty text.
 */
package app.util

import android.util.Log

/**
 * Debug logging that the splash can switch off.
 */
object AppLog {
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun log(tag: String, msg: String?) {
        if (enabled) Log.d(tag, msg ?: "")
    }

    fun info(tag: String, msg: String?) {
        if (enabled) Log.i(tag, msg ?: "")
    }
}
