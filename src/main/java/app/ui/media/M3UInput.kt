package app.ui.media

import app.usecase.base.PageInput

/**
 * Simple Custom Page Input
 */
class M3UInput constructor(
    bundleId: Long = 0, group: String? = null, page: Int = 0, pageSize: Int = 21, query: String? = null
) : PageInput(page, pageSize, query) {

    /**
     * Package id and group title used for local M3U paging; the default page size is 21.
     */
    var bundleId: Long = 0
    var group: String? = null

    init {
        this.bundleId = bundleId
        this.group = group
    }
}
