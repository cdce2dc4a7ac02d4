/*
 * Reparses a server timestamp and prints it again in the caller's pattern and the device's locale.
 */
package app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shows the server's dates ("yyyy-MM-dd HH:mm:ss") in the given pattern; a date it cannot read is shown as it is.
 */
object DateFormatter {
    private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"

    @JvmStatic
    fun format(date: String, pattern: String): String = try {
        val parsed = SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(date)
        // Parsing in Locale.US keeps the server format readable on any device; only the output
        // uses the device locale, so a pattern of dd/MM reorders the day and month.
        if (parsed == null) date else SimpleDateFormat(pattern, Locale.getDefault()).format(parsed)
    } catch (e: ParseException) {
        date
    }
}
