package app.usecase.base

/**
 * An address input, reused across runs.
 */
open class UriHolder(var uri: String = "") : ParamsBase()
