/*
 * Wraps a video item binding. After each bind it marks the name and genre texts as selected and,
 * when the width is positive, resizes the info layout. It end-aligns both texts when gravity is
 * applied.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.BaseVideoItemBinding

class VideoViewHolder(
    bind: ViewDataBinding, val width: Int
) : ItemViewHolder(bind) {

    override fun onBound() {
        super.onBound()
        (binding as BaseVideoItemBinding).nameText.setSelected(true)
        (binding as BaseVideoItemBinding).genresText.setSelected(true)
        if (width > 0) {
            val layoutParams = (binding as BaseVideoItemBinding).infoLayout.layoutParams
            layoutParams.width = width
            (binding as BaseVideoItemBinding).infoLayout.layoutParams = layoutParams
        }
    }

    override fun applyGravity() {
        (binding as BaseVideoItemBinding).nameText.setGravity(Gravity.END)
        (binding as BaseVideoItemBinding).genresText.setGravity(Gravity.END)
    }
}
