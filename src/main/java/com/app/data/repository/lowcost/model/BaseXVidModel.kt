/*
 * Abstract base for video models that exposes a uri along with per-item request headers, a quality
 * value and stop flags.
 */
package com.app.data.repository.lowcost.model

import com.app.base.entity.AppEntity

abstract class BaseXVidModel : AppEntity {
    abstract val uri: String?

    var userAgent: String? = null
    var referer: String? = null
    var quality: Int = 0
    var stopDownload = false
    var stopChromecast = false
}
