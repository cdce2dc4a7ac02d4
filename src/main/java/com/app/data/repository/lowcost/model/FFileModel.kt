package com.app.data.repository.lowcost.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Class for get info like this
 *
 * {"file":"...","label":"360p","type":"mp4"}
 */
@Parcelize
data class FFileModel(
    @SerializedName("file")
    var file: String? = null,
    @SerializedName("label")
    var label: String? = null,
    @SerializedName("type")
    var type: String? = null
) : Parcelable
