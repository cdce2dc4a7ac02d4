/*
 * Video entity read from JSON by Gson and passed between components as a Parcelable. Equality uses
 * id together with isM3u, while hashing uses id alone, so equal models still hash alike.
 * getArtWork turns a bare image file name into a full URL and stores it back in img. The Transient
 * fields isFavorite and nativeAd are skipped by Gson and are neither copied nor parcelled, so they
 * come back as false and null.
 */
package com.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.app.base.entity.BaseEntity
import com.google.gson.annotations.SerializedName

class AppVideoModel(
    @SerializedName("id")
    override var id: Long,

    @SerializedName("name")
    override var name: String? = null,

    @SerializedName("img")
    override var img: String? = null,

    @SerializedName("created_date")
    var createdAt: String? = null,

    @SerializedName("links")
    var links: ArrayList<LinkModel>? = null,
    var des: String? = null,
    var genres: String? = null,
    val views: Long = 0L,

    @SerializedName("is_episode")
    var isEpisode: Boolean = true,

    @SerializedName("is_m3u")
    var isM3u: Boolean = false
) : BaseEntity(), Parcelable {

    @Transient
    var isFavorite = false

    @Transient
    var nativeAd: BaseNativeAdModel? = null

    fun copyModel(): AppVideoModel {
        // The links list is cloned shallowly, so the copy can reorder its own list but shares the
        // LinkModel items; isFavorite and nativeAd keep their defaults.
        val appVideoModel = AppVideoModel(
            id, name, img, createdAt,((links?.clone() as? ArrayList<LinkModel>)), des, genres, views, isEpisode, isM3u
        )
        return appVideoModel
    }

    /**
     * Adds id on top of the BaseEntity hash of id.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        return if (other === null || other !is AppVideoModel) false else other.id == id && other.isM3u == isM3u
    }

    override fun getArtWork(urlHost: String): String? {
        // Example: urlHost "H/" and img "my  poster.jpg" give "H/uploads/movies/my%20poster.jpg",
        // one %20 per whitespace run; a later call leaves the stored value alone only when urlHost
        // begins with "http".
        if (img != null && img!!.isNotEmpty() && !img!!.startsWith("http")) {
            img = "${urlHost}uploads/movies/${img!!.replace(Regex("\\s+"), "%20")}"
        }
        return img
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(img)
        parcel.writeString(createdAt)
        // Writes 0 for a null list, or 1 followed by the count and each link, which
        // createFromParcel reads back in the same order.
        if (links == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(links!!.size)
            links!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(des)
        parcel.writeString(genres)
        parcel.writeLong(views)
        parcel.writeInt(if (isEpisode) 1 else 0)
        parcel.writeInt(if (isM3u) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppVideoModel> {
        override fun createFromParcel(parcel: Parcel): AppVideoModel {
            return AppVideoModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<LinkModel>(count).apply {
                        repeat(count) { add(LinkModel.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AppVideoModel?> {
            return arrayOfNulls(size)
        }
    }
}
