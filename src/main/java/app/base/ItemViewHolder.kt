/*
 * Gives the list adapters one holder type over any data binding, with two hooks that do nothing
 * unless a subclass overrides them.
 */
package app.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row over its binding. applyGravity aligns the row's texts for right-to-left layouts; onBound runs
 * after every bind.
 */
open class ItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    open fun applyGravity() {}

    open fun onBound() {}
}
