/*
 * Wraps a package row binding, and aligns its subtitle text to the end when gravity is applied.
 */
package app.adapter

import android.view.Gravity
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.PkgItemBaseBinding

class BundleViewHolder(
    bind: ViewDataBinding
) : ItemViewHolder(bind) {

    override fun applyGravity() {
        (binding as PkgItemBaseBinding).subtitleText.setGravity(Gravity.END)
    }
}
