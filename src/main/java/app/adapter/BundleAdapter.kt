/*
 * Binds a list of PkgModel items into rows of a single layout. Each inflated binding is wrapped in
 * a BundleViewHolder, and each row gets its package plus the adapter's click and menu listeners.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.base.ItemViewHolder
import app.databinding.PkgItemBaseBinding
import app.res.AppLayouts
import com.app.data.model.PkgModel

class BundleAdapter(
    context: Context,
    arrayList: ArrayList<PkgModel>?
) : ItemAdapter<PkgModel>(context, arrayList) {

    override fun getLayoutRes(type: Int): Int {
        return AppLayouts.item_app_bundle
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
        dataBinding: ViewDataBinding
    ): ItemViewHolder {
        return BundleViewHolder(dataBinding)
    }

    override fun onBind(holder: ItemViewHolder, position: Int) {
        // items is force-unwrapped, so binding while the list is null throws. position indexes
        // items directly, with no header offset.
        val pkgModel = items!![position]
        (holder.binding as PkgItemBaseBinding).pkg = pkgModel
        (holder.binding as PkgItemBaseBinding).clickListener = clickListener
        (holder.binding as PkgItemBaseBinding).menuClickListener = menuClickListener
    }
}
