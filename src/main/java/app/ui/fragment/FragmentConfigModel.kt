/*
 * Page settings that are built from Builder presets and handed between fragments as a Parcelable
 * through CREATOR. The DEFAULT factories fix the cache, refresh, load-more and tab flags. The
 * chained setters then override single values, and build copies the builder's values through the
 * private constructor. writeToParcel and the Parcel constructor form a pair: they must keep the
 * same field order and types for a model to survive saving and restoring. Outside this file the
 * fields can only be read, apart from enabled.
 */
package app.ui.fragment

import android.os.Parcel
import android.os.Parcelable

/**
 * Page settings that travel as a Parcelable. enabled is not written to the Parcel, so a restored
 * model has it true.
 */
class FragmentConfigModel() : Parcelable {
    var tag: String? = null
        private set
    var fragmentId: Int = 0
        private set
    var title: String? = null
        private set
    var subtitle: String? = null
        private set
    /**
     * Defaults to 0 here, but the Builder starts at -1. A model built without calling type()
     * therefore carries -1, while the no-arg constructor gives 0.
     */
    var type: Int = 0
        private set
    var enabled: Boolean = true
    var isAllowLoadMore: Boolean = false
        private set
    var isShowWhenNoData: Boolean = false
        private set
    var isAllowRefresh: Boolean = false
        private set
    var isTab: Boolean = false
        private set
    var numberItemPerPage: Int = 0
        private set
    var maxPage: Int = 0
        private set
    var isAllowReadCache: Boolean = false
        private set
    var isOfflineData: Boolean = false
        private set
    var isGetFromCacheWhenNoData: Boolean = false
        private set
    var isAlwaysUpdateWhenOnline: Boolean = false
        private set

    override fun describeContents(): Int = 0

    override fun toString(): String {
        // Leaves out tag, fragmentId, title, subtitle and enabled.
        return "AppFragmentConfigModel{type=$type, isAllowLoadMore=$isAllowLoadMore, isShowWhenNoData=$isShowWhenNoData, isAllowRefresh=$isAllowRefresh, isTab=$isTab, numberItemPerPage=$numberItemPerPage, maxPage=$maxPage, isAllowReadCache=$isAllowReadCache, isOfflineData=$isOfflineData, isGetFromCacheWhenNoData=$isGetFromCacheWhenNoData, isAlwaysUpdateWhenOnline=$isAlwaysUpdateWhenOnline}"
    }

    /**
     * Each boolean is written as one byte of 1 or 0. Any field added or moved here must take the
     * same position in the Parcel constructor, or every later read is misaligned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tag)
        dest.writeInt(fragmentId)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(type)
        dest.writeByte(if (isAllowLoadMore) 1 else 0)
        dest.writeByte(if (isShowWhenNoData) 1 else 0)
        dest.writeByte(if (isAllowRefresh) 1 else 0)
        dest.writeByte(if (isTab) 1 else 0)
        dest.writeInt(numberItemPerPage)
        dest.writeInt(maxPage)
        dest.writeByte(if (isAllowReadCache) 1 else 0)
        dest.writeByte(if (isOfflineData) 1 else 0)
        dest.writeByte(if (isGetFromCacheWhenNoData) 1 else 0)
        dest.writeByte(if (isAlwaysUpdateWhenOnline) 1 else 0)
    }

    /**
     * enabled is not copied and stays true.
     */
    private constructor(builder: Builder) : this() {
        tag = builder.tag
        fragmentId = builder.fragmentId
        subtitle = builder.subtitle
        title = builder.title
        type = builder.type
        isAllowLoadMore = builder.isAllowLoadMore
        isShowWhenNoData = builder.isShowWhenNoData
        isAllowRefresh = builder.isAllowRefresh
        isTab = builder.isTab
        numberItemPerPage = builder.numberItemPerPage
        maxPage = builder.maxPage
        isAllowReadCache = builder.isAllowReadCache
        isOfflineData = builder.isOfflineData
        isGetFromCacheWhenNoData = builder.isGetFromCacheWhenNoData
        isAlwaysUpdateWhenOnline = builder.isAlwaysUpdateWhenOnline
    }

    /**
     * Reads in exactly the writeToParcel order; any nonzero byte becomes true.
     */
    constructor(parcel: Parcel) : this() {
        tag = parcel.readString()
        fragmentId = parcel.readInt()
        title = parcel.readString()
        subtitle = parcel.readString()
        type = parcel.readInt()
        isAllowLoadMore = parcel.readByte().toInt() != 0
        isShowWhenNoData = parcel.readByte().toInt() != 0
        isAllowRefresh = parcel.readByte().toInt() != 0
        isTab = parcel.readByte().toInt() != 0
        numberItemPerPage = parcel.readInt()
        maxPage = parcel.readInt()
        isAllowReadCache = parcel.readByte().toInt() != 0
        isOfflineData = parcel.readByte().toInt() != 0
        isGetFromCacheWhenNoData = parcel.readByte().toInt() != 0
        isAlwaysUpdateWhenOnline = parcel.readByte().toInt() != 0
    }

    /**
     * Both constructors are private, so builders come only from the DEFAULT factories.
     */
    class Builder {
        private constructor(
            allowReadCache: Boolean,
            getFromCacheWhenNoData: Boolean,
            allowRefresh: Boolean,
            allowLoadMore: Boolean,
            tab: Boolean
        ) {
            isAllowReadCache = allowReadCache
            isGetFromCacheWhenNoData = getFromCacheWhenNoData
            isAllowRefresh = allowRefresh
            isTab = tab
            isAllowLoadMore = allowLoadMore
            // Paging defaults come only from this preset. For example, typedAll gives maxPage 10
            // and 21 items per page, and allowLoadMore false leaves both at 0.
            if (allowLoadMore) {
                maxPage = 10
                numberItemPerPage = 21
            }
        }

        /**
         * The offline preset turns refresh on and leaves cache reading, load-more and paging off,
         * with both paging values at 0.
         */
        private constructor(offlineData: Boolean, tab: Boolean) {
            isAllowRefresh = true
            isOfflineData = offlineData
            isTab = tab
        }

        var tag: String? = null
            private set
        var title: String? = null
            private set
        var subtitle: String? = null
            private set
        var type: Int = -1
            private set
        var fragmentId: Int = 0
            private set
        var isOfflineData: Boolean = false
            private set
        var isAllowLoadMore: Boolean = false
            private set
        /**
         * No builder builder sets this, so built models always carry false.
         */
        var isShowWhenNoData: Boolean = false
            private set
        var isAllowRefresh: Boolean = false
            private set
        var isTab: Boolean = false
            private set
        var numberItemPerPage: Int = 0
            private set
        var maxPage: Int = 0
            private set
        var isAllowReadCache: Boolean = false
            private set
        var isGetFromCacheWhenNoData: Boolean = false
            private set
        var isAlwaysUpdateWhenOnline: Boolean = false
            private set

        fun tag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        /**
         * Unlike tag and subtitle, the title cannot be null.
         */
        fun title(title: String): Builder {
            this.title = title
            return this
        }

        fun subtitle(subtitle: String?): Builder {
            this.subtitle = subtitle
            return this
        }

        fun type(type: Int): Builder {
            this.type = type
            return this
        }

        fun maxPage(maxPage: Int): Builder {
            this.maxPage = maxPage
            return this
        }

        fun allowLoadMore(allowLoadMore: Boolean): Builder {
            // Sets only the flag. Turning load-more on here after a no-load-more preset leaves
            // maxPage and numberItemPerPage at 0 unless maxPage() is also called.
            isAllowLoadMore = allowLoadMore
            return this
        }

        fun allowRefresh(allowRefresh: Boolean): Builder {
            isAllowRefresh = allowRefresh
            return this
        }

        fun alwaysUpdateWhenOnline(alwaysUpdateWhenOnline: Boolean): Builder {
            isAlwaysUpdateWhenOnline = alwaysUpdateWhenOnline
            return this
        }

        fun getFromCacheWhenNoData(getFromCacheWhenNoData: Boolean): Builder {
            isGetFromCacheWhenNoData = getFromCacheWhenNoData
            return this
        }

        /**
         * Values are copied at build time, so later setter calls on the same builder do not change
         * models already built.
         */
        fun build(): FragmentConfigModel = FragmentConfigModel(this)

        /**
         * Named companion, so the factories can be called as Builder.typedAll(type) or
         * Builder.DEFAULT.typedAll(type).
         */
        companion object DEFAULT {
            fun typedAll(type: Int): Builder = Builder(
                allowReadCache = true,
                getFromCacheWhenNoData = true,
                allowRefresh = true,
                allowLoadMore = true,
                tab = true
            ).type(type)

            fun typedNoTab(type: Int): Builder = Builder(
                allowReadCache = true,
                getFromCacheWhenNoData = true,
                allowRefresh = true,
                allowLoadMore = true,
                tab = false
            ).type(type)

            // Load-more is off here, so the paging values stay 0.
            fun typedNoLoadMore(type: Int): Builder = Builder(
                allowReadCache = true,
                getFromCacheWhenNoData = true,
                allowRefresh = true,
                allowLoadMore = false,
                tab = true
            ).type(type)

            fun typedOffline(type: Int): Builder = Builder(
                offlineData = true,
                tab = true
            ).type(type)
        }
    }

    /**
     * The Parcelable framework reads models back through this creator. newArray only allocates an
     * array of nulls.
     */
    private class ConfigModelCreator : Parcelable.Creator<FragmentConfigModel> {
        override fun createFromParcel(source: Parcel): FragmentConfigModel {
            return FragmentConfigModel(source)
        }

        override fun newArray(size: Int): Array<FragmentConfigModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FragmentConfigModel> = ConfigModelCreator()
    }
}
