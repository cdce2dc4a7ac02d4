/*
 * Binds video models into data-bound list rows and sends models that carry a native ad down the ad
 * path of its NativeAdAdapter base through isAdItem and bindItem. For a regular row, onBind first
 * fills in a missing genres text, using the creation date or an unavailable string. It then sets
 * the binding's model, click listener and artwork host. A separate favorite listener, registered
 * with setFavoriteListener, is told the toggled favorite state when the row's favorite icon is
 * tapped.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ads.AdProvider
import app.usecase.AppVideoClickListener
import app.base.ItemViewHolder
import com.app.data.model.AppVideoModel
import app.databinding.BaseVideoItemBinding
import app.res.AppLayouts
import app.res.StringRes
import app.util.DateFormatter

class AppVideoAdapter(
    context: Context,
    list: ArrayList<AppVideoModel>?,
    headerView: View? = null,
    adProvider: AdProvider? = null,
    val urlHost: String,
    val itemWidth: Int = 0
) : NativeAdAdapter<AppVideoModel>(context, list, headerView, adProvider) {

    /**
     * Null until setFavoriteListener is called; favorite taps are silently ignored in that state.
     */
    private var favoriteListener: AppVideoClickListener? = null

    override fun bindItem(model: AppVideoModel, holder: FrameTextViewHolder) {
        bindAd(model.nativeAd, holder)
    }

    override fun isAdItem(model: AppVideoModel?): Boolean {
        // A row is an ad exactly when nativeAd is non-null; a null model counts as a regular item.
        return model?.nativeAd != null
    }

    fun setFavoriteListener(listener: AppVideoClickListener?) {
        this.favoriteListener = listener
    }

    override fun getLayoutRes(position: Int): Int {
        return AppLayouts.item_app_video
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return VideoViewHolder(dataBinding, itemWidth)
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        // items must be non-null here, or the `!!` throws.
        val model = items!![position]

        // Without genres, show the creation date or a fallback text instead
        if (model.genres.isNullOrEmpty()) {
            // A null createdAt counts as length 0, so only a non-empty date string reaches the
            // formatter.
            if ((model.createdAt?.length
                    ?: 0) > 0
            ) {
                // Writing back to the model caches the text, so later binds of the same item skip
                // this branch.
                model.genres =
                    DateFormatter.format(
                        model.createdAt!!,
                        "MMM dd, yyyy"
                    )
            } else {
                model.genres =
                    context.getString(
                        StringRes.unavailable
                    )
            }
        }

        val binding = holder.binding as BaseVideoItemBinding
        // Reads the same element as model, so the binding sees the genres just written.
        binding.model = items!![position]
        binding.listener = clickListener
        binding.artWork = urlHost
        binding.favoriteIcon.setOnClickListener {
            // Sends the negation of isFavorite without changing the model; the listener must
            // update and rebind if the icon should change.
            favoriteListener?.onFavoriteClick(
                model, !model.isFavorite
            )
        }
    }

}
