/*
 * Turns HTML into styled text, with null read as empty, and checks or splits web addresses that
 * the user typed.
 */
package app.util

import android.text.Spanned
import android.util.Patterns
import androidx.core.text.HtmlCompat

/**
 * Text helpers: HTML descriptions and the addresses a user types.
 */
object SeasonFormatter {
    @JvmStatic
    fun fromHtml(text: String?): Spanned = HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun format(text: String?): CharSequence? = text?.let { fromHtml(it) }

    /** A web address, with or without its scheme. */
    @JvmStatic
    fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url.trim()).matches()

    /** The last path segment, e.g. "list.m3u" for "host/a/list.m3u"; null when the address has no path. */
    @JvmStatic
    fun getFileName(url: String): String? {
        val path = url.substringBefore('?').substringBefore('#').substringAfter("://")
        if (!path.contains('/')) return null
        return path.substringAfterLast('/').ifEmpty { null }
    }
}
