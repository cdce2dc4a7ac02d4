/*
 * Re-exports drawable ids as static fields for Java callers. VideoDetailBinding passes placeholder
 * to ImageViewAdapter.loadImage together with the poster url.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Drawables. a is the genre and M3U grids' divider, f the player image's placeholder.
 */
object AppResources {
    @JvmField val placeholder = R.drawable.placeholder
    @JvmField val bg_m3u = R.drawable.bg_m3u
    @JvmField val bg_default = R.drawable.bg_default
    @JvmField val ic_m3u = R.drawable.ic_m3u
    @JvmField val ic_default = R.drawable.ic_default
    @JvmField val favorite_on = R.drawable.favorite_on
    @JvmField val favorite_off = R.drawable.favorite_off
    @JvmField val ic_notification = R.drawable.ic_notification
    @JvmField val update_icon = R.drawable.update_icon
    @JvmField val seriesGridDivider = R.drawable.series_grid_divider
    @JvmField val videoGridDivider = R.drawable.video_grid_divider
    /**
     * a and f each refer to a drawable of their own, not to either of the grid dividers above.
     */
    @JvmField val a = R.drawable.grid_divider
    @JvmField val f = R.drawable.player_placeholder
}
