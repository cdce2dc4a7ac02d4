/*
 * Binds package models into data-bound rows and loads each row's image through GlideImageLoader,
 * center-cropped and rounded. The spacing dimension is read once at construction and reused as the
 * corner radius. As a result, every row shares one transformation object. Each row gets a
 * MorePkgViewHolder, which receives itemWidth to size the row.
 */
package app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.app.data.model.MorePkgModel
import app.databinding.ItemAppPkBinding
import com.bravarix.live.pro.libs.imageloader.GlideImageLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.res.AppLayouts
import app.res.AppResources
import app.res.DimenIds
import com.bumptech.glide.load.MultiTransformation

class MorePkgAdapter(
    context: Context,
    list: ArrayList<MorePkgModel>?,
    val itemWidth: Int = 0
) : ItemAdapter<MorePkgModel>(context, list) {

    /**
     * Pixel offset, truncated to an int, which doubles as the image corner radius below.
     */
    private val spacing = context.resources.getDimensionPixelOffset(
        DimenIds.item_spacing
    )

    /**
     * CenterCrop runs first, so the corners are rounded on the already-cropped bitmap, with radius
     * spacing and margin 0.
     */
    private val imageOptions = MultiTransformation<Bitmap>(
        CenterCrop(), RoundedCornersTransformation(spacing, 0)
    )

    override fun getLayoutRes(position: Int): Int {
        return AppLayouts.item_app_pk
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return MorePkgViewHolder(
            dataBinding, itemWidth
        )
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        // items must be non-null here, or the `!!` throws.
        val model = items!![position]

        val binding = holder.binding as ItemAppPkBinding
        binding.model = model
        binding.listener = clickListener

        // The placeholder is passed for every load, including rows whose img is missing.
        GlideImageLoader.displayImage(
            context,
            binding.imageView,
            model.img,
            imageOptions,
            placeholder = AppResources.placeholder
        )

    }
}
