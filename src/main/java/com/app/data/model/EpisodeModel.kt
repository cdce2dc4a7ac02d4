/*
 * Episode entity from JSON that can be parcelled and turned into an AppVideoModel.
 * convertToVideoModel builds that model once and caches it in the transient videoModel, so later
 * calls return the same object. getArtWork expands a bare image name under uploads/episodes and
 * writes the result back to img. strDate and videoModel are not written to the parcel, so an
 * unparcelled episode starts with both null.
 */
package com.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.app.base.entity.BaseEntity
import com.google.gson.annotations.SerializedName

class EpisodeModel(
    @SerializedName("id")
    override var id: Long,

    @SerializedName("name")
    override var name: String? = null,

    @SerializedName("img")
    override var img: String? = null,

    @SerializedName("des")
    var des: String = "",

    @SerializedName("created_date")
    val createdAt: String? = null,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("link_download")
    var linkDownload: String? = null,

    @SerializedName("links")
    var links: ArrayList<LinkModel>? = null
) : BaseEntity(), Parcelable {
    //非序列化类
    @Transient
    var strDate: String? = null

    @Transient
    var videoModel: AppVideoModel? = null


    /**
     * The seasonModel argument only matters on the first call; with series "Show" and name "S1"
     * genres becomes "Show - S1", and an empty series gives "".
     */
    fun convertToVideoModel(seasonModel: SeasonModel?): AppVideoModel {
        if (videoModel == null) {
            val desc = if (seasonModel != null && seasonModel.series.isNotEmpty()) "${seasonModel.series} - ${seasonModel.name}"  else ""
            videoModel = AppVideoModel(
                id=id, name=name, img=img, des=des, createdAt=createdAt, genres=desc, isEpisode = true)
            // A non-empty links list is shared, not copied; otherwise a single LinkModel with lan
            // "la" wraps link and linkDownload, even when both are null.
            if (links != null && links!!.isNotEmpty()) {
                videoModel!!.links = links
            } else {
                videoModel!!.links = arrayListOf()
                videoModel!!.links!!.add(LinkModel(lan = "la", linkPlay = link, linkDownload = linkDownload))
            }
        }
        return videoModel!!

    }

    override fun getArtWork(urlHost: String): String? {
        if (img != null && img!!.isNotEmpty() && !img!!.startsWith("http")) {
            img = "${urlHost}uploads/episodes/${img!!.replace(Regex("\\s+"), "%20")}"
        }
        return img
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(img)
        out.writeString(des)
        out.writeString(createdAt)
        out.writeString(link)
        out.writeString(linkDownload)
        // Same presence-flag layout as AppVideoModel: 0 for null, else 1, the count and each
        // LinkModel.
        if (links == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(links!!.size)
            links!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EpisodeModel> {
            override fun createFromParcel(parcel: Parcel): EpisodeModel {
                val id = parcel.readLong()
                val name = parcel.readString()
                val img = parcel.readString()
                val des = parcel.readString()
                val createdAt = parcel.readString()
                val link = parcel.readString()
                val download = parcel.readString()
                var list: ArrayList<LinkModel>? = null
                if (parcel.readInt() != 0) {
                    list = arrayListOf()
                    val length = parcel.readInt()
                    for (i in 0 until length) {
                        val item = LinkModel.CREATOR.createFromParcel(parcel)
                        list.add(item)
                    }
                }
                // des was written as a non-null String, so readString returns it here and the !!
                // holds for parcels made by writeToParcel.
                return EpisodeModel(id, name, img, des!!, createdAt, link, download, list)
            }

            override fun newArray(size: Int): Array<EpisodeModel?> {
                return arrayOfNulls(size)
            }
        }
    }

}
