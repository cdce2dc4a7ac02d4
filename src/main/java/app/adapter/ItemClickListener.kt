/*
 * Generic over the row model, so a click delivers the typed item without a cast.
 */
package app.adapter

/**
 * A click on a list item; the bindings pass the item's model.
 */
interface ItemClickListener<T> {
    fun onItemClick(model: T)
}
