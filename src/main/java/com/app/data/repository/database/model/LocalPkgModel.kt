/*
 * Holds one locally stored package record and converts it into a PkgModel with the same id and
 * fields.
 */
package com.app.data.repository.database.model

import com.app.data.model.PkgModel

data class LocalPkgModel(
        var name: String? = "",
        var uri: String? = "",
        var apiKey: String? = "",
        var sha1: String? = "",
        var isM3u: Int = 0,
        var versionCode: Int = 0
) {
    var id: Long = 0

    fun convertToBundle(): PkgModel {
        return PkgModel(id, name, uri = uri, apiKey = apiKey, isM3u = isM3u, versionCode = versionCode, sha1 = sha1)
    }

    /**
     * Resets every field except id; sha1 becomes null, while the constructor defaults it to an
     * empty string.
     */
    fun resetData() {
        name = ""
        uri = ""
        apiKey = ""
        isM3u = 0
        sha1 = null
        versionCode = 0
    }

    override fun toString(): String {
        return "LocalBundleModel(name=$name, uri=$uri, apiKey=$apiKey, sha1=$sha1, isM3u=$isM3u, versionCode=$versionCode, id=$id)"
    }
}
