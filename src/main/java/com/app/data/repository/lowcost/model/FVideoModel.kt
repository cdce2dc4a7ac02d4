/*
 * Maps a success response's data list and success flag, and exposes the first file entry as the
 * base model's uri.
 */
package com.app.data.repository.lowcost.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Class for use with case get info successful like this
 *
 * {"success":true,"data":[{"file":"...","label":"360p","type":"mp4"},{"file":"...","label":"720p","type":"mp4"}]}
 */
@Parcelize
data class FVideoModel(
    @SerializedName("data")
    var listUri: ArrayList<FFileModel>? = null,
    @SerializedName("success")
    var success: Boolean? = null
) : BaseXVidModel(), Parcelable {
    /**
     * For data [360p, 720p] this yields the 360p file; a null or empty list, or a null file, gives
     * null.
     */
    override val uri get() = listUri?.let { it.firstOrNull()?.file }
}
