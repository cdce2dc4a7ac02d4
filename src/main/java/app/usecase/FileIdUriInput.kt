/*
 * Carries a uri plus a mutable file id, which defaults to 0.
 */
package app.usecase

import app.usecase.base.UriHolder

class FileIdUriInput(
    var fileId: Long = 0,
    uri: String = ""
) : UriHolder(uri) {

}
