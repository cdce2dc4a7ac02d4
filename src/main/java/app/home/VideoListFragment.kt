/*
 * Shows AppVideoModel items in a three-column grid with native ads, and configModel.type decides
 * which video view model backs the list. setupViews picks that view model and forwards each video
 * from its video LiveData to the activity's pushVideoToFragments. It also registers a data
 * callback that marks favourites, inserts ads and republishes cached pages while online, then
 * reads urlHost last. Favourite toggles in the adapter go to setFavorite, and handleFavoriteChange
 * keeps the list in step when a favourite changes elsewhere. genre is saved and restored through
 * the instance-state bundle under "model" and supplies the genre id for the view model's input.
 */
package app.home

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.adapter.AppVideoAdapter
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.callback.HomeDataCallback
import app.res.AppResources
import app.res.DimenIds
import app.res.StringRes
import app.network.NetworkChecker
import app.prefs.PrefsHelper
import app.remote.AppRemoteDataSource
import app.ui.list.AdListFragment
import app.ui.media.BaseVideoViewModel
import app.ui.media.ExtraVideoViewModel
import app.ui.media.FavoritesViewModel
import app.ui.media.VideoInput
import app.ui.media.VideoListViewModel
import app.ui.media.VideosViewModel
import app.usecase.AppVideoClickListener
import com.app.base.entity.AppResult
import com.app.data.model.AppVideoModel
import com.app.data.model.GenreModel
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import java.util.ArrayList

class VideoListFragment : AdListFragment<AppVideoModel, AppRemoteDataSource>() {
    private lateinit var urlHost: String
    /**
     * Filled from saved state in restoreState; for GENRE_MOVIES a null genre becomes genre id 0.
     */
    private var genre: GenreModel? = null

    override fun createAdapter(list: ArrayList<AppVideoModel>?): ItemAdapter<AppVideoModel> {
        val adapter = AppVideoAdapter(getMainActivity(), list, headerView, getMainActivity().advertisement, urlHost)
        adapter.setItemClickListener(object : ItemClickListener<AppVideoModel> {
            override fun onItemClick(model: AppVideoModel) {
                getMainActivity().openEntity(model)
            }
        })
        adapter.setFavoriteListener(object : AppVideoClickListener {
            // Passes the adapter's new favourite state straight to the view model.
            override fun onFavoriteClick(model: AppVideoModel, isFavorite: Boolean) {
                (viewModel as BaseVideoViewModel<*>).setFavorite(model, isFavorite)
            }
        })
        return adapter
    }

    override fun getEmptyTitleResId(): Int {
        // The favourites list has its own empty title; every other type shares the generic one.
        return if(configModel!!.type==ProIPTVMainActivity.FAVORITES) StringRes.emptyVideosTitle else StringRes.empty_list_title
    }

    override fun setupViews() {
        // Each branch gets its view model from the activity's factory, scoped to this fragment, so
        // the same instance is returned while the fragment lives.
        when (configModel!!.type) {
            4 ->
                viewModel = ViewModelProvider(this, getMainActivity().getViewModelFactory()).get(ExtraVideoViewModel::class.java)
            5 ->
                viewModel = ViewModelProvider(this, getMainActivity().getViewModelFactory()).get(VideoListViewModel::class.java)
            // Writes the genre id into the VideoInput, using 0L when genre or its id is null.
            ProIPTVMainActivity.GENRE_MOVIES -> {
                viewModel = ViewModelProvider(this, getMainActivity().getViewModelFactory()).get(FavoritesViewModel::class.java)
                (viewModel.input as VideoInput).genreId = genre?.id?:0L
            }
            ProIPTVMainActivity.FAVORITES ->
                viewModel = ViewModelProvider(this, getMainActivity().getViewModelFactory()).get(VideosViewModel::class.java)
        }

        (viewModel as BaseVideoViewModel<*>).getVideoLiveData().observe(this, Observer {
            // Each emitted video is pushed to the activity for its other fragments.
            getMainActivity().pushVideoToFragments(it!!)
        })
        (viewModel as BaseVideoViewModel<*>).setListener(object : HomeDataCallback<AppVideoModel> {
            override fun onDataLoaded(list: ArrayList<AppVideoModel>?, page: Int, fromServer: Boolean, isAppend: Boolean) {
                (viewModel as BaseVideoViewModel<*>).applyFavorites(list)
                insertAds(list, isAppend)
                // Data came from the cache while online: publish it as a cached result
                if(!fromServer && NetworkChecker.isConnected(getMainActivity())) {
                    val result = AppResult<AppVideoModel>(AppResult.STATUS_RESULT_CACHE, "read from cache")
                    result.datas = list
                    viewModel.resultLiveData.postValue(result)
                }
            }
        })
        // Must be set before createAdapter is reached, since the adapter reads urlHost.
        urlHost = getMainActivity().prefs.get("url_endpoint", String::class)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null genre is stored; when the key is absent, getParcelable in restoreState
        // returns null.
        if(genre!=null) {
            outState.putParcelable("model", genre)
        }
    }

    override fun setupSpanSize() {
        val paddingHorizontal = getMainActivity().resources.getDimensionPixelOffset(DimenIds.listPaddingHorizontal)
        val paddingVertical = getMainActivity().resources.getDimensionPixelOffset(DimenIds.listPaddingVertical)
        val divider = ContextCompat.getDrawable(getMainActivity(), AppResources.videoGridDivider)
        binding.recyclerView.setUpGridLayout(3, divider)
        binding.recyclerView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        super.setupSpanSize()
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        // Stays null when no genre was saved.
        genre = savedInstance.getParcelable("model")
    }

    override fun createAdItem(i: Int, adType: String): AppVideoModel {
        val adModel = AppVideoModel(i.toLong())
        adModel.nativeAd = createAdModel(adType)
        return adModel
    }

    override fun releaseNativeAd(model: AppVideoModel) {
        model.nativeAd?.onDestroyAds()
    }

    fun handleFavoriteChange(model: AppVideoModel) {
        try {
            // In the favourites list the whole list reloads when the adapter exists but holds no
            // items, or when there is no adapter but data was already loaded. An adapter with
            // items is only notified, and no adapter with nothing loaded does nothing.
            if(ProIPTVMainActivity.FAVORITES == configModel!!.type) {
                // A null item list counts as zero.
                val count = items?.size?:0
                if((listAdapter!=null && count==0)
                    || (listAdapter==null && isLoaded)) {
                    onVisibilityChanged(true)
                } else if(listAdapter!=null) {
                    notifyDataChanged()
                }
            } else if (listAdapter!=null) {
                // Other lists update the one matching item in place; a negative index means the id
                // is not in the list, so nothing is refreshed.
                val index = (viewModel as BaseVideoViewModel<*>).updateFavoriteInList(items, model.id, model.isFavorite)
                if (index >= 0) {
                    refreshItem(index)
                }
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a failed update leaves the list as it
            // was.
            e.printStackTrace()
        }
    }
}
