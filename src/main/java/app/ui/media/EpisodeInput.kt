/*
 * Paging input for episode lists: page 0, 21 items and seasonId 0 by default.
 */
package app.ui.media

import app.usecase.base.PageInput

class EpisodeInput(
    override var page: Int = 0,
    override var pageSize: Int = 21,
    override var keyword: String? = null,
    var seasonId: Long = 0
) : PageInput(page = page, pageSize = pageSize, keyword = keyword)
