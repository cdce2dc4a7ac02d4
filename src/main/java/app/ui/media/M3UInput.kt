package app.ui.media

import app.usecase.base.PageInput

/**
 * Simple Custom Page Input
 */
class M3UInput constructor(
    groupId: Long = 0, uri: String? = null, page: Int = 0, pageSize: Int = 21, query: String? = null
) : PageInput(page, pageSize, query) {

    /**
     * Group id and source uri used for local M3U paging; the default page size is 21.
     */
    var groupId: Long = 0
    var uri: String? = null

    init {
        this.groupId = groupId
        this.uri = uri
    }
}
