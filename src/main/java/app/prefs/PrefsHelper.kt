/*
 * Wraps one private SharedPreferences file. Reads go through get, whose type argument picks the
 * typed getter. Writes go through put, which picks the setter from the value's runtime type and
 * saves in the background with apply. The package keys work as a pair: savePkg writes the endpoint
 * and api key, resetLinks removes both, isLoggedIn tests the endpoint, and getToken returns the
 * key only for the saved endpoint. Reading a key as a different type than it was written with
 * makes the platform getter throw ClassCastException.
 */
package app.prefs

import android.content.Context
import com.app.data.model.PkgModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass

/**
 * The app's settings: the remote config values the splash caches, the active package (url_endpoint and its
 * api key), the package flag and counters. Typed reads give false, 0 or "" for a missing key.
 */
@Singleton
class PrefsHelper @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    fun <T : Any> get(key: String, type: KClass<T>): T = get(key, type, defaultOf(type))

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(key: String, type: KClass<T>, default: T): T = when (type) {
        Boolean::class -> prefs.getBoolean(key, default as Boolean) as T
        Float::class -> prefs.getFloat(key, default as Float) as T
        Int::class -> prefs.getInt(key, default as Int) as T
        Long::class -> prefs.getLong(key, default as Long) as T
        else -> (prefs.getString(key, default as? String) ?: default) as T
    }

    fun put(key: String, value: Any?) {
        val editor = prefs.edit()
        when (value) {
            // Null deletes the key, so a later get returns the type's default. Any other type is
            // stored as text: for example, a Double 1.5 becomes "1.5" and can be read back only as
            // a String.
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** Writes what is pending to storage now. */
    fun sync() {
        prefs.edit().commit()
    }

    /** The token sent to the package server at url: the api key saved with that package ("" for another url). */
    fun getToken(context: Context, url: String, expiryMs: Long): String =
        if (url.isNotEmpty() && url == get(KEY_ENDPOINT, String::class)) get(KEY_API_KEY, String::class) else ""

    /** True once a package has been added: the app then shows its ads. */
    var isBundleActive: Boolean
        get() = get(KEY_HAS_PKG, Boolean::class)
        set(value) = put(KEY_HAS_PKG, value)

    fun setHasPkg(hasPkg: Boolean) {
        isBundleActive = hasPkg
    }

    fun isAdsEnabled(): Boolean = isBundleActive

    /**
     * Each call overwrites the count. After clearCachedCount removes the key, an Int read gives 0.
     */
    fun setCachedCount(count: Int) = put(KEY_CACHED_COUNT, count)

    /** True while a server package is the active one. */
    val isLoggedIn: Boolean
        get() = get(KEY_ENDPOINT, String::class).isNotEmpty()

    /** Makes the package the active one: the API calls go to its address from now on. */
    fun savePkg(pkg: PkgModel) {
        // A null uri is saved as "", which isLoggedIn reads as no active package.
        put(KEY_ENDPOINT, pkg.uri ?: "")
        put(KEY_API_KEY, pkg.apiKey ?: "")
    }

    /** Undoes savePkg: no package is active. */
    fun resetLinks() {
        // Once the keys are removed, both read back as the "" default.
        put(KEY_ENDPOINT, null)
        put(KEY_API_KEY, null)
    }

    /** Drops the stored server-package count; the next start counts the packages again. */
    fun clearCachedCount() = put(KEY_CACHED_COUNT, null)

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> defaultOf(type: KClass<T>): T = when (type) {
        Boolean::class -> false
        Float::class -> 0f
        Int::class -> 0
        Long::class -> 0L
        else -> ""
    } as T

    companion object {
        private const val KEY_ENDPOINT = "url_endpoint"
        private const val KEY_API_KEY = "api_key"
        private const val KEY_HAS_PKG = "has_pkg"
        private const val KEY_CACHED_COUNT = "cached_count"
    }
}
