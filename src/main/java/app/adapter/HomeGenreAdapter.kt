/*
 * Binds GenreModel items into item_app_home_genre rows. Uncolored genres get a color from a
 * resource array, chosen by id, and every view holder receives the width passed to the
 * constructor.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.HomeGenreItemBaseBinding
import app.res.AppLayouts
import app.res.StringArrayRes
import com.app.data.model.GenreModel

class HomeGenreAdapter(
    context: Context,
    arrayList: ArrayList<GenreModel>?,
    val width: Int
) : ItemAdapter<GenreModel>(context, arrayList) {
    /**
     * Assigned in the init block at the end of the class together with colorCount. Both are set
     * during construction, before any bind can run.
     */
    val genreColors: IntArray
    override fun getLayoutRes(type: Int): Int {
        return AppLayouts.item_app_home_genre
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return HomeGenreViewHolder(dataBinding, width)
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        val genreModel = items!![position]
        // Uses the same id-modulo pick as GenreAdapter: with 3 colors, id 7 gets index 1. A genre
        // that already has a nonzero color keeps it.
        if (genreModel.genreColor == 0) {
            genreModel.genreColor = (
                genreColors[(genreModel.id % colorCount).toInt()]
            )
        }
        (holder.binding as HomeGenreItemBaseBinding).genreModel = genreModel
        (holder.binding as HomeGenreItemBaseBinding).clickListener = clickListener
    }

    val colorCount: Int

    init {
        genreColors = context.resources.getIntArray(StringArrayRes.GENRE_COLORS)
        colorCount = genreColors.size
    }
}
