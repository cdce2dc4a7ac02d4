package app.usecase

import com.app.data.model.LinkModel
import domain.BaseInput

/**
 * link defaults to null, but FetchLinkUseCase needs it set.
 */
class LinkRequest(
    var link: LinkModel? = null
) : BaseInput.Base() {
}
