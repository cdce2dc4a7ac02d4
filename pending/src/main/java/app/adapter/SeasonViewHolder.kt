package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import base.ItemViewHolder
import com.bravarix.live.pro.databinding.ItemAppSeasonBinding

class SeasonViewHolder(dataBinding: ViewDataBinding) :
    ItemViewHolder(dataBinding) {

    /**
     * Both texts are end-aligned here, overriding whatever gravity the layout file sets.
     */
    override fun onBindLayout() {
        val binding = binding as ItemAppSeasonBinding
        binding.nameText.gravity = Gravity.END
        binding.dateText.gravity = Gravity.END
    }
}
