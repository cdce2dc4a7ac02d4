/*
 * Shows SeriesModel items from AppRemoteDataSource in a three-column grid, with native ad items
 * mixed in through AdListFragment. setupViews gets a SeriesViewModel and registers a data
 * callback. The callback inserts ads into each loaded page and republishes cached pages as a cache
 * result while the device is online. setupViews then reads urlHost from prefs, which createAdapter
 * passes to SeriesAdapter together with the activity's ad provider. createAdItem and
 * releaseNativeAd let the base class build and free ad placeholder items.
 */
package app.home

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.adapter.SeriesAdapter
import app.callback.HomeDataCallback
import app.res.AppResources
import app.res.DimenIds
import app.res.StringRes
import app.network.NetworkChecker
import app.prefs.PrefsHelper
import app.remote.AppRemoteDataSource
import app.ui.list.AdListFragment
import app.ui.media.SeriesViewModel
import com.app.base.entity.AppResult
import com.app.data.model.SeriesModel
import java.util.ArrayList

class SeriesListFragment : AdListFragment<SeriesModel, AppRemoteDataSource>() {
    /**
     * Host read from the "url_endpoint" pref and handed to the adapter.
     */
    private lateinit var urlHost: String
    override fun createAdapter(list: ArrayList<SeriesModel>?): ItemAdapter<SeriesModel> {
        // urlHost is lateinit and only assigned at the end of setupViews, so building the adapter
        // before setupViews has run throws.
        val adapter = SeriesAdapter(getMainActivity(), list, adProvider = getMainActivity().advertisement, urlHost = urlHost)
        adapter.setItemClickListener(object : ItemClickListener<SeriesModel> {
            override fun onItemClick(model: SeriesModel) {
                getMainActivity().openEntity(model)
            }
        })
        return adapter
    }

    override fun getEmptyTitleResId(): Int {
        return StringRes.emptySeriesTitle
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(this, getMainActivity().getViewModelFactory()).get(SeriesViewModel::class.java)
        (viewModel as SeriesViewModel).setListener(object : HomeDataCallback<SeriesModel> {
            override fun onDataLoaded(list: ArrayList<SeriesModel>?, page: Int, fromServer: Boolean, isAppend: Boolean) {
                // Runs for every page, fresh or cached, with isAppend passed on.
                insertAds(list, isAppend)
                // Data came from the cache while online: publish it as a cached result
                if (!fromServer && NetworkChecker.isConnected(getMainActivity())) {
                    // Wraps the page in a STATUS_RESULT_CACHE result; postValue can be called from
                    // a background thread, unlike setValue.
                    val result = AppResult<SeriesModel>(AppResult.STATUS_RESULT_CACHE, "read from cache")
                    result.datas = list
                    viewModel.resultLiveData.postValue(result)
                }
            }
        })
        urlHost = getMainActivity().prefs.get("url_endpoint", String::class)
    }

    override fun setupSpanSize() {
        val paddingHorizontal = getMainActivity().resources.getDimensionPixelOffset(DimenIds.listPaddingHorizontal)
        val paddingVertical = getMainActivity().resources.getDimensionPixelOffset(DimenIds.listPaddingVertical)
        val divider = ContextCompat.getDrawable(getMainActivity(), AppResources.seriesGridDivider)
        // Three columns separated by the series divider drawable.
        binding.recyclerView.setUpGridLayout(3, divider)
        binding.recyclerView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        super.setupSpanSize()
    }

    override fun createAdItem(i: Int, adType: String): SeriesModel {
        // The placeholder uses the index as its id, so i = 6 yields SeriesModel(6L) carrying the
        // native ad for adType.
        val adModel = SeriesModel(i.toLong())
        adModel.nativeAd = createAdModel(adType)
        return adModel
    }

    override fun releaseNativeAd(model: SeriesModel) {
        // Items with no native ad are skipped by the safe call.
        model.nativeAd?.onDestroyAds()
    }
}
