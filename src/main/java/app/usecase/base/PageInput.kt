package app.usecase.base

/**
 * A page request: page is an item offset, pageSize the number of items, keyword an optional filter.
 */
open class PageInput(
    open var page: Int = 0,
    open var pageSize: Int = 21,
    open var keyword: String? = null
) : ParamsBase()
