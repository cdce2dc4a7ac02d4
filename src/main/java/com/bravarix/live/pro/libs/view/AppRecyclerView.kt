/*
 * Extends RecyclerView with a simple pagination trigger and helpers that install linear or grid
 * layouts. A scroll listener added at construction calls checkLoadMore when a vertical scroll
 * leaves the list unable to scroll further toward its end. checkLoadMore then notifies the
 * OnLoadMoreListener according to the allowLoadMore and startAddingPage flags, which callers set
 * and resetPaging clears. Within this class currentPage is only ever reset to 0, so advancing it
 * is up to callers.
 */
package com.bravarix.live.pro.libs.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AppRecyclerView(
    context: Context,
    attrs: AttributeSet
) : RecyclerView(context, attrs) {

    interface ScrollListener

    var currentPage = 0
    /**
     * Must be set true by the caller while more pages exist; otherwise each end-of-list scroll
     * reports onLoadMoreSkipped.
     */
    var allowLoadMore = false
    /**
     * Latch that keeps onLoadMoreStarted to one call per paging session; only resetPaging clears
     * it.
     */
    var startAddingPage = false
    var onLoadMoreListener: OnLoadMoreListener? = null
    var onScrollListener: ScrollListener?
        get() = null
        set(value) {}

    init {
        setupScrollListener()
    }

    /**
     * Returns false once the list sits at its end, which is the condition the scroll listener uses
     * to trigger loading.
     */
    private fun canScrollTowardEnd(): Boolean {
        val lm: LayoutManager? = layoutManager
        return if (lm is LinearLayoutManager) {
            // If reverseLayout is true the check uses direction -1 instead of 1; any other layout manager
            // always checks direction 1.
            if (lm.reverseLayout) canScrollVertically(-1)
            else canScrollVertically(1)
        } else {
            canScrollVertically(1)
        }
    }

    /**
     * Each call adds another listener, so calling it again after init would run checkLoadMore more
     * than once per scroll.
     */
    fun setupScrollListener() {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                //check scroll listener
                onScrollListener
                // dy must be non-zero, so callbacks without vertical movement never trigger
                // loading even when the list is already at its end.
                if (!canScrollTowardEnd() && dy != 0) {
                    checkLoadMore()
                }
            }
        })
    }

    /**
     * Does nothing until both a listener and an adapter are set. While allowLoadMore is true,
     * onLoadMore fires on every qualifying scroll, so the listener must ignore repeats itself.
     */
    fun checkLoadMore() {
        if (onLoadMoreListener != null && adapter != null) {
            //it has more data ? allow pagination
            if (allowLoadMore) {
                onLoadMoreListener?.onLoadMore()
                if (!startAddingPage) {
                    startAddingPage = true
                    onLoadMoreListener?.onLoadMoreStarted()
                }
            } else {
                onLoadMoreListener?.onLoadMoreSkipped()
            }
        }
    }

    /**
     * Call before loading a fresh first page; with clearAdapter true the adapter is detached as
     * well.
     */
    fun resetPaging(clearAdapter: Boolean) {
        currentPage = 0
        allowLoadMore = false
        startAddingPage = false
        if (clearAdapter) {
            adapter = null
        }
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
        fun onLoadMoreStarted()
        fun onLoadMoreSkipped()
    }

    /**
     * HORIZONTAL LIST
     */
    fun setUpHorizontalLayout() {
        setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = HORIZONTAL
        this@AppRecyclerView.layoutManager = layoutManager
    }

    fun setUpRecyclerViewAsListView(verticalDivider: Drawable? = null) {
        verticalDivider?.let {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
        }
        setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = VERTICAL
        this@AppRecyclerView.layoutManager = layoutManager
    }

    /**
     * Both dividers are optional and added independently, so a grid can show row lines, column
     * lines, both or neither.
     */
    fun setUpGridLayout(gridCount: Int, horizontalDivider: Drawable? = null, verticalDivider: Drawable? = null) {
        setHasFixedSize(true)
        val layoutManager = GridLayoutManager(context, gridCount)
        this@AppRecyclerView.layoutManager = layoutManager
        horizontalDivider?.let {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(it) })
        }
        verticalDivider?.let {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).apply { setDrawable(it) })
        }
        // An item whose adapter view type is -1 takes the full row; with gridCount 3 such an item
        // spans 3 columns while every other item spans 1.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                var type: Int = 1
                if (this@AppRecyclerView.adapter != null && this@AppRecyclerView.adapter!!.getItemViewType(position) == -1) {
                    type = gridCount
                }
                return type
            }
        }
    }

}
