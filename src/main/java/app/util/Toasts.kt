/*
 * Shows a short toast; a non-zero resId wins over message, and empty or missing text shows
 * nothing.
 */
package app.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * A short message: the string resId, or the text message when resId is 0.
 */
fun Context.showToast(@StringRes resId: Int = 0, message: String? = null) {
    val text = if (resId != 0) getString(resId) else message
    if (!text.isNullOrEmpty()) Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
