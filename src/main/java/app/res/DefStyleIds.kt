/*
 * Re-exports one theme attribute id as a static field for Java callers.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Theme attributes that name a default style.
 */
object DefStyleIds {
    @JvmField val circularProgressBarStyle = R.attr.circularProgressBarStyle
}
