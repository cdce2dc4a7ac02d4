package com.app.data.model

import android.os.Parcel
import android.os.Parcelable

import com.app.base.entity.AppEntity

import app.video.resolver.VideoSourceResolver

import com.google.gson.annotations.SerializedName

class LinkModel(
    var lan: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("link_play") var linkPlay: String? = "",
    @SerializedName("link_download") var linkDownload: String? = "",
    @SerializedName("referer") var referer: String? = null,
    @SerializedName("drm_license") var drmLicense: String? = null,
    @SerializedName("drm_type") var drmType: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("user_agent") var userAgent: String? = null,
    @SerializedName("is_copyright") var isCopyright: Boolean = false,
    @SerializedName("stop_download") var isStopDownload: Boolean = false,
    @SerializedName("stop_chromecast") var isStopChromecast: Boolean = false,
    @SerializedName("vid_a_core") var vidCore: String? = null
) : AppEntity, Parcelable {

    // Links that are not plain http(s) URLs have to be decrypted first
    fun isNeedDecrypt(): Boolean {
        return !(isLinkPlayOk() && linkPlay!!.startsWith("http")) &&
                !(isLinkDownloadOk() && linkDownload!!.startsWith("http"))
    }

    fun isLinkDownloadOk(): Boolean {
        return !linkDownload.isNullOrEmpty()
    }

    fun isLinkPlayOk(): Boolean {
        return !linkPlay.isNullOrEmpty()
    }

    /**
     * The emptiness check comes first so that canResolve never receives a null link.
     */
    fun isXVidUri(): Boolean {
        return isLinkPlayOk() && VideoSourceResolver.canResolve(linkPlay!!)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(lan)
        out.writeString(title)
        out.writeString(linkPlay)
        out.writeString(linkDownload)
        out.writeString(referer)
        out.writeString(drmLicense)
        out.writeString(drmType)
        out.writeString(type)
        out.writeString(userAgent)
        // Booleans go out as 1 or 0 and are read back with != 0; all thirteen values must stay in
        // the same order as the constructor arguments in createFromParcel.
        out.writeInt(if (isCopyright) 1 else 0)
        out.writeInt(if (isStopDownload) 1 else 0)
        out.writeInt(if (isStopChromecast) 1 else 0)
        out.writeString(vidCore)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LinkModel> {

        /**
         * Reads in the exact write order; any field added to writeToParcel needs a matching read
         * here at the same position.
         */
        override fun createFromParcel(parcel: Parcel): LinkModel {
            return LinkModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<LinkModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkModel> = Creator()
    }
}
