package app.dialog2

import com.afollestad.materialdialogs.MaterialDialog as AppDialog

/**
 * Calls each callback in list order with the same dialog. An empty list does nothing.
 */
internal fun List<(AppDialog) -> Unit>.invokeAll(dialog: AppDialog) = forEach { it(dialog) }
