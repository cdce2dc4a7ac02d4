/*
 * Re-exports the array resource id as a static field for Java callers.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Arrays. GENRE_COLORS is an integer-array (read with getIntArray).
 */
object StringArrayRes {
    @JvmField val GENRE_COLORS = R.array.genre_colors
}
