package app.usecase.base

/**
 * Input of the cache refresh use cases.
 */
class CacheInput : ParamsBase()
