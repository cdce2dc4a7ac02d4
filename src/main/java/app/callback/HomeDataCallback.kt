/*
 * Lets a list loader report each loaded page of items, with its offset and source, to one
 * receiver.
 */
package app.callback

/**
 * Told of every page a list loads: the items, the page (an item offset), whether they came from the server,
 * and whether they add to the list shown (a later page) or replace it.
 */
interface HomeDataCallback<T> {
    fun onDataLoaded(items: ArrayList<T>?, page: Int, fromServer: Boolean, isAppend: Boolean)
}
