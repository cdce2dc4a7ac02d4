/*
 * Adjusts a bound package row by marking the name text selected and, when itemWidth is positive,
 * forcing the container width; applyGravity aligns the name to END.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.ItemAppPkBinding

class MorePkgViewHolder(itemView: ViewDataBinding, val itemWidth: Int) :
    ItemViewHolder(itemView) {

    override fun onBound() {
        super.onBound()
        val binding = binding as ItemAppPkBinding
        // Selection is what lets a marquee-ellipsized TextView scroll.
        binding.nameText.isSelected = true
        // A zero or negative itemWidth keeps the width from the layout.
        if (itemWidth > 0) {
            binding.container.run {
                val params = layoutParams
                params.width = itemWidth
                layoutParams = params
            }
        }
    }

    override fun applyGravity() {
        val binding = binding as ItemAppPkBinding
        binding.nameText.gravity = Gravity.END
    }
}
