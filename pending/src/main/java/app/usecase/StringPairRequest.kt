package app.usecase

import domain.BaseInput

/**
 * Input holding two optional strings, both null by default.
 */
class StringPairRequest(
    val first: String? = null,
    val second: String? = null
) : BaseInput.Base() {
}
