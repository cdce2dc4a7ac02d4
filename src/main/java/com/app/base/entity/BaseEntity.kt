/*
 * Base for entities identified by a Long id, with overridable artwork and share-text hooks that
 * default to img and null.
 */
package com.app.base.entity

import android.content.Context

abstract class BaseEntity : AppEntity {
    abstract var id: Long
    abstract var name: String?
    abstract var img: String?

    open fun getArtWork(urlHost: String): String? { return img }

    open fun getShareStr(mContext: Context): String? { return null }

    override fun equals(obj: Any?): Boolean {
        // An id of 0 makes equals false, even against the same instance.
        return if (obj == null || obj !is BaseEntity) false else id != 0L && id == obj.id
    }

    /**
     * Only the id, which equals compares, so equal entities hash alike.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

}
