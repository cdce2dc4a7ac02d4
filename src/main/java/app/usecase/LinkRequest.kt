/*
 * Carries the link that FetchLinkUseCase logs and resolves. It must be non-null there.
 */
package app.usecase

import com.app.data.model.LinkModel
import app.usecase.base.ParamsBase

class LinkRequest(
    var link: LinkModel? = null
) : ParamsBase() {
}
