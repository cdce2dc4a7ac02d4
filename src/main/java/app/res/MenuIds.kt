/*
 * Re-exports the menu resource id as a static field for Java callers.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Menus.
 */
object MenuIds {
    @JvmField val packageMenu = R.menu.package_menu
}
