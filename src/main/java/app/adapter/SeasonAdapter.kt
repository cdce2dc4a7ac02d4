/*
 * Binds season models to data-bound rows, using a SeasonViewHolder for each. Before binding, a
 * missing strDate is built from createdAt with the date formatter and stored on the model, so
 * formatting happens only once per model. All rows share the adapter's click listener.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import com.app.data.model.SeasonModel
import app.databinding.AppSeasonItemBinding
import app.res.AppLayouts
import app.util.DateFormatter

class SeasonAdapter(
    context: Context,
    list: ArrayList<SeasonModel>?
) : ItemAdapter<SeasonModel>(context, list) {


    override fun getLayoutRes(position: Int): Int {
        return AppLayouts.item_app_season
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return SeasonViewHolder(dataBinding)
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        // items must be non-null here, or the `!!` throws.
        val model = items!![position]

        // Skipped when createdAt is null or strDate is already set; an empty strDate is
        // recomputed.
        if (model.createdAt != null && (model.strDate.isNullOrEmpty())) {
            model.strDate =
                DateFormatter.format(
                    model.createdAt!!,
                    "MMM dd, yyyy"
                )
        }

        val binding = holder.binding as AppSeasonItemBinding
        binding.model = model
        binding.listener = clickListener
    }
}
