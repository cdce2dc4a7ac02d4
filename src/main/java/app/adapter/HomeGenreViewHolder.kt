/*
 * Wraps a home genre row binding. After each bind it forces the root layout to the given width,
 * and it end-aligns the title when gravity is applied.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.HomeGenreItemBaseBinding

class HomeGenreViewHolder(bind: ViewDataBinding, val width: Int) : ItemViewHolder(bind) {

    override fun onBound() {
        super.onBound()
        // A width of zero or less keeps the layout's own width.
        if (width > 0) {
            val layoutParams = (binding as HomeGenreItemBaseBinding).rootLayout.layoutParams
            layoutParams.width = width
            (binding as HomeGenreItemBaseBinding).rootLayout.layoutParams = layoutParams
        }
    }

    override fun applyGravity() {
        (binding as HomeGenreItemBaseBinding).titleText.setGravity(Gravity.END)
    }
}
