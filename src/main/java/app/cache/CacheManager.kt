/*
 * Keeps one in-memory list per integer type, behind the instance lock, and mirrors registered
 * types to the cache_manager preferences under keys like list_3. Every write goes through keep,
 * which fills the type's list object, and then through save, which stores the whole list as JSON,
 * but only for registered types. Call register before reset or before any write for that type, or
 * nothing is stored or read back. getList returns the live list object, not a copy.
 */
package app.cache

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

/**
 * Lists kept by type (1 home, 3 genres, 7 favourites, 9 series, and the other list pages). A registered
 * type is also written to storage (JSON, as an array of its registered class), so it survives a restart:
 * clearAll() drops only what is in memory, and reset(type) reads a registered type back from storage.
 * Each type keeps one list object, filled in place, so a screen that shows it sees every change.
 */
@Singleton
class CacheManager @Inject constructor(context: Context) {
    private val storage = context.getSharedPreferences("cache_manager", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val registered = HashMap<Int, KClass<out Array<*>>>()
    private val lists = HashMap<Int, ArrayList<Any?>>()

    @Synchronized
    fun register(type: Int, arrayClass: KClass<out Array<*>>) {
        registered[type] = arrayClass
    }

    @Synchronized
    fun clearAll() {
        lists.clear()
    }

    @Synchronized
    fun reset(type: Int) {
        val arrayClass = registered[type] ?: return
        val json = storage.getString(key(type), null)
        // Missing or unreadable JSON gives null, so the list is emptied rather than left as it
        // was.
        val stored = json?.let { runCatching { gson.fromJson(it, arrayClass.java) }.getOrNull() }
        keep(type, stored?.asList() ?: emptyList())
    }

    @Synchronized
    fun getList(type: Int): ArrayList<*>? = lists[type]

    @Synchronized
    fun setList(type: Int, list: ArrayList<out Any?>) {
        keep(type, list)
        save(type)
    }

    /** Adds an item unless an equal one is there already. */
    @Synchronized
    fun addItem(type: Int, item: Any) {
        val list = lists.getOrPut(type) { ArrayList() }
        if (!list.contains(item)) list.add(item)
        save(type)
    }

    /** Removes the item equal to this one; false when there was none. */
    @Synchronized
    fun removeItem(type: Int, item: Any): Boolean {
        val removed = lists[type]?.remove(item) ?: false
        if (removed) save(type)
        return removed
    }

    /** Fills the type's one list object with the items, in place. */
    private fun keep(type: Int, items: List<Any?>) {
        val kept = lists.getOrPut(type) { ArrayList() }
        // setList may be given the very list that getList returned. Clearing it first would empty
        // the source before addAll, so the same object is left untouched.
        if (kept !== items) {
            kept.clear()
            kept.addAll(items)
        }
    }

    private fun save(type: Int) {
        // Unregistered types stay in memory only, and clearAll loses them.
        if (type in registered) storage.edit().putString(key(type), gson.toJson(lists[type])).apply()
    }

    private fun key(type: Int) = "list_$type"
}
