/*
 * Re-exports colour ids as static fields for Java callers.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Colours.
 */
object ColorRes {
    @JvmField val accent = R.color.accent
    @JvmField val adChoicesIconColor = R.color.adChoicesIconColor
    @JvmField val defaultProgressColor = R.color.defaultProgressColor
}
