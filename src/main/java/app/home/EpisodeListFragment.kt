/*
 * Shows the episodes of one season as a single-column list and opens a tapped episode as a video.
 * The season comes only from saved state under the key "model". restoreState reads it and
 * onSaveInstanceState writes it back under the same key. setupViews copies its id into the
 * EpisodeInput of the view model, so restoreState has to run first for that id to be anything but
 * 0.
 */
package app.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.adapter.EpisodeAdapter
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.remote.AppRemoteDataSource
import app.res.StringRes
import app.ui.list.BaseListFragment
import app.ui.media.EpisodeInput
import app.ui.media.EpisodeViewModel
import com.app.data.model.EpisodeModel
import com.app.data.model.SeasonModel

class EpisodeListFragment : BaseListFragment<EpisodeModel, AppRemoteDataSource>() {
    private var season: SeasonModel? = null
    override fun getEmptyTitleResId() =
        StringRes.F

    override fun createAdapter(list: ArrayList<EpisodeModel>?): ItemAdapter<EpisodeModel> {
        val adapter = EpisodeAdapter(context, list)
        adapter.setItemClickListener(object : ItemClickListener<EpisodeModel> {
            override fun onItemClick(model: EpisodeModel) {
                // The episode is turned into a video using the season. Then the season's
                // description and image are copied onto that video, as empty strings when no
                // season was restored.
                val video = model.convertToVideoModel(season)
                video.des = season?.des ?: ""
                video.img = season?.img ?: ""
                context.openEntity(video)
            }
        })
        return adapter
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(this, context.viewModelFactory).get(EpisodeViewModel::class.java)
        val input = viewModel.input as EpisodeInput
        // With no restored season, the input's seasonId falls back to 0.
        input.seasonId = season?.id ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        season?.let {
            // This uses the same key that restoreState reads. A null season writes nothing, so a
            // later restore gets null again.
            outState.putParcelable("model", it)
        }
    }

    override fun setupSpanSize() {
        binding.recyclerView.setUpRecyclerViewAsListView()
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        season = savedInstance.getParcelable("model")
    }
}
