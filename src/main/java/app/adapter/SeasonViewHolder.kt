/*
 * Season row holder whose applyGravity aligns both the name and the date texts to END, while other
 * binding behavior comes from ItemViewHolder.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.AppSeasonItemBinding

class SeasonViewHolder(dataBinding: ViewDataBinding) :
    ItemViewHolder(dataBinding) {

    override fun applyGravity() {
        val binding = binding as AppSeasonItemBinding
        binding.nameText.gravity = Gravity.END
        binding.dateText.gravity = Gravity.END
    }
}
