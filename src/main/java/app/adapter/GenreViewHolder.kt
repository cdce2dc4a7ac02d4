/*
 * Wraps a genre row binding, and aligns its title text to the end when gravity is applied.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.GenreItemBaseBinding

class GenreViewHolder(
    bind: ViewDataBinding
) : ItemViewHolder(bind) {
    override fun applyGravity() {
        (binding as GenreItemBaseBinding).titleText.setGravity(Gravity.END)
    }
}
