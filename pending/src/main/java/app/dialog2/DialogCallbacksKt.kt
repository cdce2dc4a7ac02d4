package app.dialog2

import app.dialogs.AppDialog

/**
 * Calls each callback in list order with the same dialog. An empty list does nothing.
 */
internal fun List<(AppDialog) -> Unit>.invokeAll(dialog: AppDialog) = forEach { it(dialog) }
