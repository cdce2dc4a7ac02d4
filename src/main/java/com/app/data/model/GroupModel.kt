/*
 * Wraps a single nullable group name as a Parcelable; the parcel carries only that string, and
 * toString shows an empty string for a null name.
 */
package com.app.data.model

import android.os.Parcel
import android.os.Parcelable

import com.app.base.entity.AppEntity

class GroupModel(var name: String? = null) : AppEntity, Parcelable {

    override fun toString(): String {
        return name ?: ""
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This is the only value written, so createFromParcel reads back exactly one string.
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GroupModel> {

        override fun createFromParcel(parcel: Parcel): GroupModel {
            return GroupModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<GroupModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupModel> = Creator()
    }
}
