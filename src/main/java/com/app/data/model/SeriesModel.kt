/*
 * Holds one series as read from JSON by Gson and passed between Android components as a
 * Parcelable. The parcel write order (id, name, img, createdAt, des, numSeason) must match the
 * read order in createFromParcel. The transient nativeAd and strDate fields are skipped by both
 * Gson and the parcel, so they are lost when an instance crosses a parcel.
 */
package com.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.app.base.entity.BaseEntity
import com.google.gson.annotations.SerializedName

class SeriesModel(
        @SerializedName("id")
        override var id: Long,
        @SerializedName("name")
        override var name: String? = null,
        @SerializedName("img")
        override var img: String? = null,
        @SerializedName("created_date")
        val createdAt: String? = null,
        val des: String? = null,
        @SerializedName("num_season")
        val numSeason: Long = 0L
) : BaseEntity(), Parcelable {

    @Transient
    var nativeAd: BaseNativeAdModel? = null

    @Transient
    var strDate: String? = null

    override fun getArtWork(urlHost: String): String? {
        if (img != null && img!!.isNotEmpty()) {
            if (!img!!.startsWith("http")) {
                // Relative image paths are resolved against the host, with whitespace URL-encoded
                img = urlHost + "uploads/series/" + img!!.replace("\\s+".toRegex(), "%20")
            }
        }
        return img
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(img)
        parcel.writeString(createdAt)
        parcel.writeString(des)
        parcel.writeLong(numSeason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SeriesModel> {
        override fun createFromParcel(parcel: Parcel): SeriesModel {
            return SeriesModel(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SeriesModel?> {
            return arrayOfNulls(size)
        }
    }
}
