/*
 * Extends the base entity with one pipe-separated string, abcXyz, and three getters that split it
 * again on each call; the parceled form carries id, name, img and that raw string.
 */
package com.app.data.model

import android.os.Parcel
import android.os.Parcelable

import com.app.base.entity.BaseEntity

import com.google.gson.annotations.SerializedName

class MorePkgModel(
    override var id: Long,
    override var name: String? = null,
    override var img: String? = null,
    // Pipe-separated: host|name|info
    @SerializedName("abc_xyz") var abcXyz: String? = null
) : BaseEntity(), Parcelable {

    /**
     * Example: "h|a-b|c-d" gives name "a b", info "c d" and host "h"; a missing segment returns
     * null, and hyphens become spaces in name and info only.
     */
    fun getIvPttName(): String? {
        if (abcXyz == null) return null
        val lan = abcXyz!!.split("|")
        return if (lan.size >= 2) lan[1].replace("-", " ") else null
    }

    fun getIvPttInfo(): String? {
        if (abcXyz == null) return null
        val lan = abcXyz!!.split("|")
        return if (lan.size >= 3) lan[2].replace("-", " ") else null
    }

    fun getIvPttHost(): String? {
        if (abcXyz == null) return null
        val lan = abcXyz!!.split("|")
        // split always yields at least one element, so a string without a pipe comes back whole as
        // the host.
        return if (lan.isNotEmpty()) lan[0] else null
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(img)
        out.writeString(abcXyz)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MorePkgModel> {

        override fun createFromParcel(parcel: Parcel): MorePkgModel {
            return MorePkgModel(
                parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<MorePkgModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MorePkgModel> = Creator()
    }
}
