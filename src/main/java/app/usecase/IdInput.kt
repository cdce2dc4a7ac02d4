package app.usecase

import app.usecase.base.ParamsBase

/**
 * Single id parameter, with id defaulting to 0 when omitted.
 */
class IdInput(val id: Long = 0) : ParamsBase() {

}
