/*
 * Compares the running SDK level with Marshmallow (API 23) and Oreo (API 26).
 */
package app.util

import android.os.Build

/**
 * The Android version the app runs on.
 */
object BuildInfo {
    fun isAtLeastM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isAtLeastO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
