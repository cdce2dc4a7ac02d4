/*
 * Runs each callback in list order with the same dialog.
 */
package app.dialog

import com.afollestad.materialdialogs.MaterialDialog

internal fun List<(MaterialDialog) -> Unit>.invokeAll(dialog: MaterialDialog) = forEach { it(dialog) }
