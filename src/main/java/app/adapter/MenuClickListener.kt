/*
 * Generic over the row model, like ItemClickListener, but also carrying the view.
 */
package app.adapter

import android.view.View

/**
 * A click on an item's menu button: the clicked view (a popup menu's anchor) and the item's model.
 */
interface MenuClickListener<T> {
    fun onMenuClick(view: View, model: T)
}
