/*
 * Binds series models into data-bound rows, filling a missing strDate from createdAt before each
 * bind. Models with a native ad go through the base NativeAdAdapter's ad path: isAdItem selects
 * them and bindItem passes nativeAd to bindAd on a FrameTextViewHolder. Regular rows get the
 * model, the artwork host and the shared click listener. SeriesViewHolder applies itemWidth to
 * each row.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ads.AdProvider
import app.base.ItemViewHolder
import com.app.data.model.SeriesModel
import app.databinding.BaseSeriesItemBinding
import app.res.AppLayouts
import app.util.DateFormatter

class SeriesAdapter(
    context: Context,
    list: ArrayList<SeriesModel>?,
    headerView: View? = null,
    adProvider: AdProvider? = null,
    val urlHost: String,
    val itemWidth: Int = 0
) : NativeAdAdapter<SeriesModel>(context, list, headerView, adProvider) {

    override fun getLayoutRes(position: Int): Int {
        return AppLayouts.item_app_series
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return SeriesViewHolder(
            dataBinding, itemWidth
        )
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        val model = items!![position]

        // The formatted date is cached on the model, so later binds skip the formatting; a null
        // createdAt leaves strDate unset.
        if (model.createdAt != null && (model.strDate.isNullOrEmpty())) {
            model.strDate =
                DateFormatter.format(
                    model.createdAt!!,
                    "MMM dd, yyyy"
                )
        }

        val binding = holder.binding as BaseSeriesItemBinding
        // Same element as model, so the binding sees the strDate just written.
        binding.model = this@SeriesAdapter.items!![position]
        binding.artWork = urlHost
        binding.listener = clickListener
    }

    override fun bindItem(model: SeriesModel, holder: FrameTextViewHolder) {
        bindAd(model.nativeAd, holder)
    }

    /**
     * A row is an ad exactly when nativeAd is non-null; a null model counts as a regular item.
     */
    override fun isAdItem(model: SeriesModel?): Boolean {
        return model?.nativeAd != null
    }
}
