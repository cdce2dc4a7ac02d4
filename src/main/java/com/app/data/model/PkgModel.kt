/*
 * Describes a package with its uri, api key, m3u flag as an Int, version code and sha1, filled by
 * Gson and parceled through CREATOR. getShareStr builds the text for sharing from name and uri,
 * and toString lists every field.
 */
package com.app.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.app.base.entity.BaseEntity

import com.google.gson.annotations.SerializedName

class PkgModel(
    @SerializedName("id") override var id: Long,
    @SerializedName("name") override var name: String? = null,
    @SerializedName("img") override var img: String? = null,
    @SerializedName("uri") var uri: String? = null,
    @SerializedName("api_key") var apiKey: String? = null,
    @SerializedName("is_m3u") var isM3u: Int = 0,
    @SerializedName("version_code") var versionCode: Int = 0,
    @SerializedName("sha1") var sha1: String? = null
) : BaseEntity(), Parcelable {

    /**
     * Name and uri are each added only when non-empty: name "A" and uri "u" give "A\nu", an empty
     * name gives just "u", and both empty give an empty string.
     */
    override fun getShareStr(mContext: Context): String {
        val sb = StringBuilder()
        if (!TextUtils.isEmpty(name)) {
            sb.append(name).append("\n")
        }
        if (!TextUtils.isEmpty(uri)) {
            sb.append(uri)
        }
        return sb.toString()
    }

    override fun toString(): String {
        return "PkgModel(id=$id, name=$name, img=$img, uri=$uri, apiKey=$apiKey, isM3u=$isM3u, versionCode=$versionCode, sha1=$sha1)"
    }

    /**
     * Eight values in a fixed order: a long, four strings, two ints and a string; createFromParcel
     * must read them in that same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(img)
        out.writeString(uri)
        out.writeString(apiKey)
        out.writeInt(isM3u)
        out.writeInt(versionCode)
        out.writeString(sha1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PkgModel> {

        override fun createFromParcel(parcel: Parcel): PkgModel {
            return PkgModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PkgModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PkgModel> = Creator()
    }
}
