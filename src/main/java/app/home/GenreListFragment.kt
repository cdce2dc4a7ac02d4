/*
 * Shows genres in a two-column grid and opens a genre when it is tapped. setupViews binds a
 * GenreListViewModel and gives it a callback for each loaded list. When a list is loaded while the
 * device is online and the data did not come from the server, the callback wraps it in a
 * cache-status AppResult and posts it to the view model's result LiveData. setupSpanSize sets the
 * grid, the item decoration and the padding.
 */
package app.home

import androidx.lifecycle.ViewModelProvider
import app.adapter.GenreAdapter
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.callback.HomeDataCallback
import app.util.AppLog
import app.remote.AppRemoteDataSource
import app.res.AppResources
import app.res.DimenIds
import app.ui.list.BaseListFragment
import app.ui.media.GenreListViewModel
import app.network.NetworkChecker
import com.app.base.entity.AppResult
import com.app.data.model.GenreModel
import androidx.core.content.ContextCompat

class GenreListFragment : BaseListFragment<GenreModel, AppRemoteDataSource>() {
    override fun createAdapter(list: ArrayList<GenreModel>?): ItemAdapter<GenreModel> {
        val adapter = GenreAdapter(context, list)
        adapter.setItemClickListener(object : ItemClickListener<GenreModel> {
            override fun onItemClick(model: GenreModel) {
                context.openEntity(model)
            }
        })
        return adapter
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(this, context.viewModelFactory).get(GenreListViewModel::class.java)
        (viewModel as GenreListViewModel).setListener(object : HomeDataCallback<GenreModel> {
            override fun onDataLoaded(
                list: ArrayList<GenreModel>?,
                page: Int,
                fromServer: Boolean,
                isAppend: Boolean
            ) {
                AppLog.log("PACKAGE_PRO", "======>genres = $fromServer size =${list?.size}")
                // Only a load that is both not from the server and made while connected gets past
                // this check. For example, fromServer false with a connection posts a result,
                // while fromServer true, or no connection, returns without posting.
                if (fromServer || !NetworkChecker.isConnected(context)) {
                    return
                }
                val rs = AppResult<GenreModel>(AppResult.STATUS_RESULT_CACHE, "read from cache")
                rs.datas = list
                // postValue can be called from any thread, so the post does not depend on which
                // thread runs the callback.
                viewModel.resultLiveData.postValue(rs)
            }

        })
    }

    override fun setupSpanSize() {
        // The d offset pads left and right and the b offset pads top and bottom, mirrored on both
        // sides.
        val pxVertical = context.resources.getDimensionPixelOffset(DimenIds.b)
        val pxSpace = context.resources.getDimensionPixelOffset(DimenIds.d)
        val decoration = ContextCompat.getDrawable(context, AppResources.a)
        binding.recyclerView.setUpGridLayout(2, decoration)
        this.binding.recyclerView.setPadding(pxSpace, pxVertical, pxSpace, pxVertical)
    }
}
