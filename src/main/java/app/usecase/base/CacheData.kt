package app.usecase.base

/**
 * Result of the cache refresh use cases: its arrival says the refresh is done.
 */
class CacheData
