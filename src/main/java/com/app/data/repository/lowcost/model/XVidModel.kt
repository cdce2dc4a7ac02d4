package com.app.data.repository.lowcost.model

/**
 * A link that no host source resolves, kept as it is.
 */
class XVidModel(override val uri: String?) : BaseXVidModel()
