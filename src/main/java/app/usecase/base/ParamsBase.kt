package app.usecase.base

/**
 * Base of every use-case input.
 */
open class ParamsBase
