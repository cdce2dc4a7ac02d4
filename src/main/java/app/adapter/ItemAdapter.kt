/*
 * Subclasses choose a layout per view type and wrap each inflated binding in an ItemViewHolder.
 * The base class inflates the binding, shifts adapter positions past the header, and runs the
 * shared bind sequence. The header view is used as is and never goes through a binding.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemViewHolder

/**
 * A list of items, each row inflated from its layout through data binding. An optional header view takes
 * position 0 (view type -1); the subclasses see item positions, the header already left out.
 */
abstract class ItemAdapter<T>(
    val context: Context,
    var items: ArrayList<T>?,
    private val headerView: View? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    var clickListener: ItemClickListener<T>? = null
    private var menuListener: MenuClickListener<T>? = null
    /**
     * The menu listener is read through this property and set only through setMenuClickListener.
     */
    val menuClickListener: MenuClickListener<T>?
        get() = menuListener

    abstract fun getLayoutRes(viewType: Int): Int

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int, dataBinding: ViewDataBinding): ItemViewHolder

    /** Binds the item at position (a position in items) to the holder's binding. */
    abstract fun onBind(holder: ItemViewHolder, position: Int)

    fun setItemClickListener(listener: ItemClickListener<T>?) {
        clickListener = listener
    }

    fun setMenuClickListener(listener: MenuClickListener<T>?) {
        menuListener = listener
    }

    fun hasHeader(): Boolean = headerView != null

    open fun hasFooter(): Boolean = false

    /**
     * For example, 5 items with a header give 6 rows. Null items with a header give 1 row, and
     * give 0 rows without a header.
     */
    override fun getItemCount(): Int = (items?.size ?: 0) + (if (hasHeader()) 1 else 0)

    /**
     * Every non-header row reports type 0 unless a subclass overrides this. The type chosen is the
     * one handed to getLayoutRes and createViewHolder.
     */
    override fun getItemViewType(position: Int): Int = if (hasHeader() && position == 0) -1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The !! holds because type -1 is returned only when hasHeader is true.
        if (viewType == -1) return object : RecyclerView.ViewHolder(headerView!!) {}
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutRes(viewType), parent, false)
        return createViewHolder(parent, viewType, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With a header, adapter position 3 becomes item 2, and the header itself arrives as -1.
        bindHolder(holder, if (hasHeader()) position - 1 else position)
    }

    /** Binds the item at position; rows that are not item rows (the header, ad rows) are left to subclasses. */
    open fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header holder is an anonymous ViewHolder, so it stops here, and so does any subclass
        // holder that is not an ItemViewHolder.
        if (holder !is ItemViewHolder) return
        onBind(holder, position)
        if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) holder.applyGravity()
        // Pending bindings are executed now, so the row's views already show the new item when
        // onBound runs.
        holder.binding.executePendingBindings()
        holder.onBound()
    }
}
