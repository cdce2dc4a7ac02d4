/*
 * Binds GenreModel items into genre rows. Any genre without a color gets one from a color array,
 * which is loaded from resources once when the adapter is constructed.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.GenreItemBaseBinding
import app.res.AppLayouts
import app.res.StringArrayRes
import com.app.data.model.GenreModel

class GenreAdapter(
    context: Context,
    arrayList: ArrayList<GenreModel>?
) : ItemAdapter<GenreModel>(context, arrayList) {
    val genreColors: IntArray
    val colorCount: Int

    /**
     * Loading the array here means each bind only indexes it; colorCount holds its length.
     */
    init {
        genreColors = context.resources.getIntArray(StringArrayRes.GENRE_COLORS)
        colorCount = genreColors.size
    }

    override fun getLayoutRes(type: Int): Int {
        return AppLayouts.item_app_genre
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return GenreViewHolder(dataBinding)
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        val genreModel = items!![position]
        if (genreModel.genreColor == 0) {
            // The id modulo the color count gives each id a stable color: with 5 colors, id 12
            // gets index 2. The result is written to the model, so later binds keep it. An empty
            // array makes the modulo throw.
            genreModel.genreColor = genreColors[(genreModel.id % colorCount).toInt()]
        }
        (holder.binding as GenreItemBaseBinding).genreModel = genreModel
        (holder.binding as GenreItemBaseBinding).clickListener = clickListener
    }
}
