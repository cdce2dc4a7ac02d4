/*
 * Describes a season with its creation date string, episode count, description and series text,
 * filled by Gson and parceled through CREATOR. getArtWork turns a relative image path into a full
 * URL under uploads/seasons and stores it back in img.
 */
package com.app.data.model

import android.os.Parcel
import android.os.Parcelable

import com.app.base.entity.BaseEntity

import com.google.gson.annotations.SerializedName

class SeasonModel(
    @SerializedName("id") override var id: Long,
    @SerializedName("name") override var name: String? = null,
    @SerializedName("img") override var img: String? = null,
    @SerializedName("created_date") val createdAt: String? = null,
    @SerializedName("num_episode") val numEpisode: Long = 0,
    var des: String = "",
    var series: String = ""
) : BaseEntity(), Parcelable {

    /**
     * Transient, so Gson skips it, and it is not parceled either; it is null again after a parcel
     * round trip.
     */
    @kotlin.jvm.Transient
    var strDate: String? = null

    override fun getArtWork(urlHost: String): String? {
        if (!img.isNullOrEmpty() && !img!!.startsWith("http")) {
            img = "${urlHost}uploads/seasons/${img!!.replace("\\s+".toRegex(), "%20")}"
        }
        return img
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(img)
        out.writeString(createdAt)
        out.writeLong(numEpisode)
        out.writeString(des)
        out.writeString(series)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SeasonModel> {

        /**
         * des and series are non-null properties written as strings, so their reads are asserted
         * non-null; the seven reads follow the write order.
         */
        override fun createFromParcel(parcel: Parcel): SeasonModel {
            return SeasonModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SeasonModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeasonModel> = Creator()
    }
}
