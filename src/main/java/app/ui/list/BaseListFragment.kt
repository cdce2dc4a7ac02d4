/*
 * Shows a paged, refreshable list in a RecyclerView fed by a BasePageViewModel and switches
 * between the progress bar, the list and the empty state. initViews wires swipe refresh and
 * load-more and then calls observeViewModel. That routes responseLiveData to footer and progress
 * handling, and routes resultLiveData to processResult for a first page or to appendResult once
 * the view model has items. loadData and refreshData start a full reload, and onLoadMoreStarted
 * asks for the next page. items is the list last handed to the adapter; appendResult grows it and
 * clearList drops it.
 */
package app.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravarix.live.pro.R
import app.data.repository.ApiRepository
import app.databinding.ContentListBaseBinding
import app.adapter.ItemAdapter
import app.ui.fragment.BaseBindingFragment
import app.ui.media.BasePageViewModel
import app.util.AppLog
import app.network.NetworkChecker
import app.util.showToast
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.bravarix.live.pro.libs.view.AppRecyclerView
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity

abstract class BaseListFragment<T : Any, AR : ApiRepository> : BaseBindingFragment<ContentListBaseBinding>(),
    AppRecyclerView.OnLoadMoreListener {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ContentListBaseBinding {
        return ContentListBaseBinding.inflate(inflater)
    }

    @StringRes
    open fun getEmptyTitleResId(): Int {
        return R.string.empty_list_title
    }

    @StringRes
    open fun getEmptyHintResId(): Int {
        return 0
    }

    /**
     * Set in initViews; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: ProIPTVMainActivity

    fun getMainActivity() = context

    var items: ArrayList<T>? = null
    var listAdapter: ItemAdapter<T>? = null
    /**
     * Together with refreshEnabled and allowEmptyList, this is filled from configModel in
     * restoreState. initViews reads pagingEnabled and refreshEnabled once, so later changes do not
     * rewire the swipe refresh or the load-more listener.
     */
    var pagingEnabled: Boolean = false
    var refreshEnabled: Boolean = true
    var allowEmptyList: Boolean = false
    lateinit var viewModel : BasePageViewModel<T, AR>
    open val headerView: View? = null
    /**
     * Once set, showItems ignores results that arrive after destroy.
     */
    var destroyed = false

    override fun initViews() {
        context = activity as ProIPTVMainActivity
        binding.swipeRefresh.setOnRefreshListener {
            refreshData()
        }
        binding.swipeRefresh.setColorSchemeColors(
            ContextCompat.getColor(context, R.color.swipe_refresh)
        )
        binding.swipeRefresh.setEnabled(refreshEnabled)
        if (pagingEnabled) binding.recyclerView.onLoadMoreListener = this
        setupViews()

        observeViewModel()

        setupSpanSize()
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        // Without a configModel, paging is off, refresh is on and empty lists are hidden.
        pagingEnabled = configModel?.isAllowLoadMore ?: false
        refreshEnabled = configModel?.isAllowRefresh ?: true
        allowEmptyList = configModel?.isShowWhenNoData ?: false
    }

    override fun destroy() {
        destroyed = true
        try {
            // Offline lists keep their items and adapter. A null configModel throws here; the
            // exception is caught, and super.destroy still runs.
            if (!configModel!!.isOfflineData) {
                binding.swipeRefresh.setRefreshing(false)
                binding.swipeRefresh.setEnabled(false)
                binding.recyclerView.setAdapter(null)
                if (items != null) {
                    items!!.clear()
                    items = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.destroy()
    }

    fun isScrolling(): Boolean {
        // True while dragging or settling, not only during a fling.
        return binding.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
    }
    abstract fun setupViews()
    abstract fun setupSpanSize()
    abstract fun createAdapter(list: ArrayList<T>?): ItemAdapter<T>

    open fun notifyDataChanged() {
        if (listAdapter != null) listAdapter!!.notifyDataSetChanged()
        if (!allowEmptyList) updateEmptyState()
    }

    open fun refreshItem(position: Int) {
        var pos = position
        // A header view takes adapter position 0, so item 0 is notified at position 1.
        if (headerView != null) pos++
        if (listAdapter != null) listAdapter!!.notifyItemChanged(pos)
    }

    open fun clearList() {
        // The adapter is detached from the view before it is dropped. Items survive only for
        // offline data.
        binding.recyclerView.setAdapter(null)
        assignAdapter(null)
        if (configModel?.isOfflineData != true && items != null) {
            items!!.clear()
            items = null
        }
    }

    override fun onFirstLoad() {
        loadData(false, true)
    }

    open fun loadData(preCleaned: Boolean, showLoading: Boolean) {
        resetViews(preCleaned, showLoading)

        val isNetworkAvailable = NetworkChecker.isConnected(context)
        val shouldGetDataFromDB = configModel?.isOfflineData ?: false

        // Offline data is loaded even without a network. Otherwise the list is cleared and, unless
        // empty lists are allowed, the empty state is shown.
        if (!isNetworkAvailable && !shouldGetDataFromDB) {
            // No internet
            binding.swipeRefresh.setRefreshing(false)
            setProgressVisible(false)
            showItems(null, false)
        } else {
            viewModel.getPagination()?.enabled =
                NetworkChecker.isConnected(context)
            viewModel.refresh(preCleaned, showLoading, keyword)
        }
    }

    fun refreshData() {
        // Pull-to-refresh is dropped while the first-load progress bar is visible or while the
        // load-more footer is showing; only the spinner is stopped.
        if (binding.progressBar.getVisibility() == View.VISIBLE) {
            binding.swipeRefresh.setRefreshing(false)
            return
        }
        // Loading more
        if (pagingEnabled && binding.footerBinding.root.getVisibility() == View.VISIBLE) {
            binding.swipeRefresh.setRefreshing(false)
            return
        }

        // This resets paging but shows no full-screen progress, so the old list stays visible
        // under the swipe spinner.
        loadData(true, false)
    }

    fun resetViews(preCleaned: Boolean, showLoading: Boolean) {
        if (preCleaned) binding.recyclerView.resetPaging(false)
        if (showLoading) {
            binding.recyclerView.setVisibility(View.GONE)
            setProgressVisible(true)
        }
    }

    // Assign items
    open fun assignAdapter(adapter: ItemAdapter<T>?) {
        listAdapter = adapter
    }

    open fun showItems(items: ArrayList<T>?, enableLoadMore: Boolean = false) {
        if (destroyed) return

        clearList()
        this.items = items

        // A list is shown when it is non-empty, or when allowEmptyList is set and the list is
        // non-null. For example, an empty list with allowEmptyList true gets an adapter, but null
        // never does.
        if (items?.size?:0 > 0 || (allowEmptyList && items != null)) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            assignAdapter(createAdapter(items))
            binding.recyclerView.setAdapter(listAdapter)

            if (pagingEnabled) {
                binding.recyclerView.allowLoadMore = enableLoadMore
                // The page counter advances only when the result reports more data.
                if (enableLoadMore) {
                    val currentPage: Int = binding.recyclerView.currentPage
                    binding.recyclerView.currentPage = currentPage + 1
                }
            }
        }
        if (!allowEmptyList) updateEmptyState()
    }

    // Observe data
    open fun observeViewModel() {
        // Pagination is configured before observing, so the first result already uses it. Both
        // observers are tied to this fragment's lifecycle, and a null emission throws.
        viewModel.setPagination(configModel)
        viewModel.responseLiveData.observe(this) { response -> handleResponseState(response!!) }
        viewModel.resultLiveData.observe(this) { result ->
            if(viewModel.hasItems()) appendResult(result!!) else processResult(result!!)
        }
    }

    // Update UI
    open fun handleResponseState(response: AppResponse) {
        val hasItems = viewModel.hasItems()
        if (response.state == AppResponse.STATE_LOADING) {
            // A loading state while the list has items and the user is not pulling to refresh
            // means a page load, so the footer is shown.
            if (!binding.swipeRefresh.isRefreshing && hasItems) onLoadMore()
        } else {
            setProgressVisible(false)
            binding.swipeRefresh.setRefreshing(false)
            if (hasItems) onLoadMoreSkipped()
        }
    }

    open fun processResult(resultModel: AppResult<T>) {
        try {
            val msg = resultModel.msg
            val status = resultModel.status
            val list = resultModel.datas

            AppLog.log("PACKAGE_PRO", "=========>processResult msg=" + msg + "==>status=" + status + "==>size=" + list?.size)
            // A failed online result shows a message unless the config allows cache or offline
            // data. A non-empty server message wins; otherwise the error depends on connectivity.
            // With cache or offline allowed, whatever data came back is shown with load-more off.
            if (!resultModel.isResultOnlineOk) {
                if (configModel?.isGetFromCacheWhenNoData != true && configModel?.isOfflineData != true) {
                    if (msg != null && msg.isNotEmpty()) showEmptyMessage(
                        null,
                        msg
                    ) else showEmptyMessage(
                        if (!NetworkChecker.isConnected(context)) R.string.error_internet else R.string.error_no_data
                    )
                    return
                }
                showItems(resultModel.datas)
                return
            }

            // The first page is checked against an offset of 0.
            val isMoreItems = viewModel.hasMore(resultModel, 0)
            showItems(resultModel.datas, isMoreItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun appendResult(result: AppResult<T>) {
        try {
            onLoadMoreSkipped()
            val data = result.datas
            val newSize = result.datas?.size?:0
            // The offset here is the full items size, ad rows included.
            val hasMore = viewModel.hasMore(result, items?.size?:0)
            binding.recyclerView.allowLoadMore = hasMore
            if (hasMore) binding.recyclerView.currentPage = binding.recyclerView.currentPage + 1
            if (newSize > 0) {
                items!!.addAll(data!!)
                listAdapter?.notifyDataSetChanged()
            }
            // This lets the recycler view start another page; the offline path in
            // onLoadMoreStarted resets the same flag.
            binding.recyclerView.startAddingPage = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLoadMoreSkipped() {
        binding.footerBinding.root.setVisibility(View.GONE)
    }

    override fun onLoadMore() {
        binding.footerBinding.root.setVisibility(View.VISIBLE)
    }

    /** An ad row mixed into the list: not a loaded item, so the next page's offset leaves it out. */
    open fun isAdRow(item: T): Boolean = false

    // Kick off load more
    override fun onLoadMoreStarted() {
        val isNetworkAvailable = NetworkChecker.isConnected(context)
        if (!isNetworkAvailable) {
            onLoadMoreSkipped()
            binding.swipeRefresh.setRefreshing(false)

            context.showToast(R.string.error_internet)
            binding.recyclerView.startAddingPage = false
            return
        }
        // Ad rows are not server items, so they are left out of the offset. For example, 22 rows
        // with 2 ads request from offset 20.
        val loadedSize = if (items == null) 0 else items!!.count { !isAdRow(it) }
        viewModel.getPagination()?.enabled =
            NetworkChecker.isConnected(context)
        viewModel.loadPage(loadedSize)
    }

    // UI state
    fun setProgressVisible(isVisible: Boolean) {
        binding.progressBar.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        // Hiding the progress bar leaves the empty state as it was.
        if (isVisible) binding.emptyStatesBinding.root.setVisibility(View.GONE)
    }

    // Show messages
    fun showEmptyMessage(title: Int? = null, message: String? = "") {
        // A title resource takes priority over the message text.
        binding.emptyStatesBinding.titleText.setText(if (title != null) context.getString(title) else message)
        // Without an adapter the message fills the empty state. With an adapter the list stays,
        // and the message is shown as a toast.
        binding.emptyStatesBinding.root.setVisibility(if (listAdapter == null) View.VISIBLE else View.GONE)
        if (listAdapter != null) context.showToast(title ?: 0, message)
    }

    fun updateEmptyState() {
        // An adapter with zero items counts as empty.
        val hasAdapter = listAdapter != null && listAdapter!!.getItemCount() > 0
        binding.emptyStatesBinding.root.setVisibility(if (hasAdapter) View.GONE else View.VISIBLE)
        if(!hasAdapter) {
            binding.emptyStatesBinding.titleText.setText(getEmptyTitleResId())
            // A hint id of 0 means no hint, and subtitleText is left unchanged.
            if(getEmptyHintResId() != 0) binding.emptyStatesBinding.subtitleText.setText(getEmptyHintResId())
        }
    }

    override fun isLazyLoadEnabled(): Boolean {
        // True while the first load is in progress or the list is moving.
        return binding.progressBar.getVisibility() == View.VISIBLE || isScrolling()
    }
}
