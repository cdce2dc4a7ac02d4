/*
 * Request holding two optional strings, first and second, both defaulting to null.
 */
package app.usecase

import app.usecase.base.ParamsBase

class StringPairRequest(
    val first: String? = null,
    val second: String? = null
) : ParamsBase() {
}
