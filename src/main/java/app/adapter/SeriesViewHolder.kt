/*
 * Adjusts a bound series row by selecting the name text and, when itemWidth is positive, fixing
 * the container width. applyGravity aligns both the name and the date texts to END.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.BaseSeriesItemBinding

class SeriesViewHolder(itemView: ViewDataBinding, val itemWidth: Int) :
    ItemViewHolder(itemView) {

    override fun onBound() {
        super.onBound()
        val binding = binding as BaseSeriesItemBinding
        binding.nameText.isSelected = true
        // A zero or negative itemWidth keeps the layout's own width; reassigning layoutParams
        // makes the new width take effect.
        if (itemWidth > 0) {
            binding.container.run {
                val params = layoutParams
                params.width = itemWidth
                layoutParams = params
            }
        }
    }

    override fun applyGravity() {
        val binding = binding as BaseSeriesItemBinding
        binding.nameText.gravity = Gravity.END
        binding.dateText.gravity = Gravity.END
    }

}
