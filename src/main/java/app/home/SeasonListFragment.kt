/*
 * Shows the seasons of one series as a single-column list and opens a season when it is tapped.
 * Before a season is opened, it is stamped with the series' image, description and name. The
 * series is read from saved state under "model" in restoreState and written back under that key in
 * onSaveInstanceState. setupViews puts its id into the SeasonInput, using 0 when no series was
 * restored.
 */
package app.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.adapter.SeasonAdapter
import app.remote.AppRemoteDataSource
import app.res.StringRes
import app.ui.list.BaseListFragment
import app.ui.media.SeasonInput
import app.ui.media.SeasonViewModel
import com.app.data.model.SeasonModel
import com.app.data.model.SeriesModel

class SeasonListFragment : BaseListFragment<SeasonModel, AppRemoteDataSource>() {
    private var series: SeriesModel? = null

    override fun getEmptyTitleResId() =
        StringRes.H

    override fun createAdapter(list: ArrayList<SeasonModel>?): ItemAdapter<SeasonModel> {
        val adapter = SeasonAdapter(context, list)
        adapter.setItemClickListener(object : ItemClickListener<SeasonModel> {
            override fun onItemClick(model: SeasonModel) {
                // The tapped season object itself is changed, not copied. With no series, each
                // field becomes an empty string.
                model.img = series?.img ?: ""
                model.des = series?.des ?: ""
                model.series = series?.name ?: ""
                context.openEntity(model)
            }
        })
        return adapter
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(this, context.viewModelFactory).get(SeasonViewModel::class.java)
        val input = viewModel.input as SeasonInput
        // With no restored series, seriesId falls back to 0.
        input.seriesId = series?.id ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        series?.let {
            outState.putParcelable("model", it)
        }
    }

    override fun setupSpanSize() {
        binding.recyclerView.setUpRecyclerViewAsListView()
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        // setupViews reads this field, so the id it sends depends on this having run first.
        series = savedInstance.getParcelable("model")
    }
}
