/*
 * Reads this app's version code from the package manager as a Long.
 */
package app.util

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The installed app's version.
 */
object AppInfo {
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
