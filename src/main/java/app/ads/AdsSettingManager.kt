/*
 * Stores and reads ad settings as typed values in one private SharedPreferences file. get chooses
 * the getter from the requested class, and put chooses the setter from the value's runtime type.
 * saveTimestamp and isFresh share a stored Long to test a ten-minute window.
 */
package app.ads

import android.content.Context
import kotlin.reflect.KClass

object AdsSettingManager {

    private const val PREFS_NAME = "ads_settings_prefs"

    fun <T : Any> get(
        context: Context,
        key: String,
        type: KClass<T>,
        defaultValue: T
    ): T {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Any class other than Boolean, Float, Int or Long is read as a String, so a Double saved
        // by put comes back only through String::class.
        return when (type) {
            Boolean::class -> sharedPreferences.getBoolean(key, defaultValue as? Boolean ?: false) as T
            Float::class -> sharedPreferences.getFloat(key, defaultValue as? Float ?: 0f) as T
            Int::class -> sharedPreferences.getInt(key, defaultValue as? Int ?: 0) as T
            Long::class -> sharedPreferences.getLong(key, defaultValue as? Long ?: 0L) as T
            else -> sharedPreferences.getString(key, defaultValue as? String ?: "") as T
        }
    }

    fun isFresh(context: Context, key: String): Boolean {
        // A missing key reads as 0, which fails the timestamp > 0 check, so a key that was never
        // saved is never fresh.
        val timestamp = get(context, key, Long::class, 0L)
        val currentTimestamp = System.currentTimeMillis()
        // Example: a save at 1,000,000 read at 1,500,000 gives 500,000 ms, under the 600,000 ms
        // limit, so it counts as fresh.
        val elapsedTime = currentTimestamp - timestamp

        // Fresh while the stored timestamp is younger than ten minutes
        val isFresh = timestamp > 0 && elapsedTime < 10 * 60 * 1000

        return isFresh
    }

    fun saveTimestamp(context: Context, key: String) {
        put(context, key, System.currentTimeMillis())
    }

    /**
     * A null value falls to the else branch and is stored as the string "null".
     */
    fun <T> put(context: Context, key: String, value: T?) {
        val sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        try {
            val editor = sharedPreferences.edit()

            when (value) {
                is String -> editor.putString(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString())
            }

            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
