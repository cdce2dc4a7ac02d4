/*
 * Holds a genre that Gson fills from the JSON keys id, name and img, and that Android passes
 * between components as a Parcelable through CREATOR; getArtWork turns a relative image path into
 * a full URL in place.
 */
package com.app.data.model

import android.os.Parcel
import android.os.Parcelable

import com.app.base.entity.BaseEntity

import com.google.gson.annotations.SerializedName

class GenreModel(
    @SerializedName("id") override var id: Long,
    @SerializedName("name") override var name: String? = null,
    @SerializedName("img") override var img: String? = null
) : BaseEntity(), Parcelable {

    /**
     * Not parceled, so a copy rebuilt by Creator always starts at 0.
     */
    var genreColor: Int = 0

    override fun toString(): String {
        return name ?: ""
    }

    override fun getArtWork(urlHost: String): String? {
        if (!img.isNullOrEmpty() && !img!!.startsWith("http")) {
            img = "${urlHost}uploads/genres/${img!!.replace("\\s+".toRegex(), "%20")}"
        }
        return img
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(img)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GenreModel> {

        override fun createFromParcel(parcel: Parcel): GenreModel {
            return GenreModel(parcel.readLong(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<GenreModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenreModel> = Creator()
    }
}
