/*
 * Re-exports dimension ids as static fields for Java callers.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Dimensions. b and d are the list paddings of the genre and M3U grids (vertical, horizontal).
 */
object DimenIds {
    @JvmField val item_spacing = R.dimen.item_spacing
    @JvmField val listPaddingHorizontal = R.dimen.listPaddingHorizontal
    @JvmField val listPaddingVertical = R.dimen.listPaddingVertical
    /**
     * b and d repeat the two list paddings, so changing either dimension changes both of its
     * names.
     */
    @JvmField val b = R.dimen.listPaddingVertical
    @JvmField val d = R.dimen.listPaddingHorizontal
    @JvmField val defaultStrokeWidth = R.dimen.defaultStrokeWidth
}
