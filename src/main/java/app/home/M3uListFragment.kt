/*
 * Lists the videos of one package in a three-column grid with ad items mixed in, filtered by an
 * optional group picked from a dialog. A refresh hides the filter menu item and asks
 * GroupViewModel for groups. When the groups arrive, onGroupsChanged keeps a copy, shows the item
 * if any exist, and only then starts loading videos. Each loaded page gets favorites applied
 * before ads are inserted. The package comes from saved state under "model" and becomes the
 * input's bundleId. The URL endpoint is read from preferences in setupViews and handed to the
 * adapter.
 */
package app.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.adapter.AppVideoAdapter
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.cache.IptvLocalStore
import app.callback.HomeDataCallback
import app.res.AppIds
import app.res.AppResources
import app.res.DimenIds
import app.res.StringRes
import app.ui.list.AdListFragment
import app.ui.media.M3UInput
import app.ui.media.GroupViewModel
import app.ui.media.BaseVideoViewModel
import app.usecase.AppVideoClickListener
import com.app.data.model.AppVideoModel
import com.app.data.model.PkgModel
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.list.listItems

class M3uListFragment : AdListFragment<AppVideoModel, IptvLocalStore>() {
    private var pkg: PkgModel? = null
    private lateinit var urlHost: String
    /**
     * Null until groups first arrive. When there are groups it holds the picker entries, with the
     * clear-filter entry first.
     */
    var groups: ArrayList<String>? = null
        private set
    private fun onVideoChanged(model: AppVideoModel) {
        // Videos emitted by the view model's video LiveData are forwarded to the activity's
        // fragments.
        context.pushVideoToFragments(model)
    }

    private fun onGroupsChanged(list: ArrayList<String>?) {
        val size = list?.size ?: 0
        groups = list?.let { ArrayList(it) }
        if (size > 0) {
            // groups is a copy, so a list delivered again does not gain a second entry. The entry
            // added at index 0 appears in the picker. showGroupPicker treats index 0 as clearing
            // the filter. An empty or null list gets no extra entry.
            groups?.add(0, getString(StringRes.V))
        }
        // The video load starts here, after groups are known. On a refresh, loadData leaves this
        // step to the groups observer.
        viewModel.getPagination()?.enabled = true
        val menuFilter = context.menu?.findItem(AppIds.d)
        // size counts the groups before the extra entry is added. For example, 3 groups give 4
        // picker entries and a visible filter item, and 0 groups hide it.
        menuFilter?.isVisible = size > 0
        viewModel.refresh(false, true, keyword)
    }

    override fun createAdapter(list: ArrayList<AppVideoModel>?): ItemAdapter<AppVideoModel> {
        val header = headerView
        val adProvider = context.advertisement
        // Besides the items, the adapter receives the header view, the activity's ad provider and
        // urlHost.
        val adapter = AppVideoAdapter(context, list, header, adProvider, urlHost)
        adapter.setItemClickListener(object : ItemClickListener<AppVideoModel> {
            override fun onItemClick(model: AppVideoModel) {
                context.openEntity(model)
            }

        })
        adapter.setFavoriteListener(object : AppVideoClickListener {
            // A favorite toggle on a row goes to the view model with the new liked state.
            override fun onFavoriteClick(model: AppVideoModel, liked: Boolean) {
                (viewModel as BaseVideoViewModel<IptvLocalStore>).setFavorite(model, liked)
            }
        })
        return adapter
    }

    override fun getEmptyTitleResId() =
        StringRes.k0

    override fun setupViews() {
        viewModel = ViewModelProvider(this, context.viewModelFactory).get(GroupViewModel::class.java)
        val input = viewModel.input as M3UInput
        // With no restored package, bundleId falls back to 0.
        input.bundleId = pkg?.id ?: 0
        (viewModel as BaseVideoViewModel<IptvLocalStore>).getVideoLiveData().observe(this, ::onVideoChanged)
        (viewModel as BaseVideoViewModel<IptvLocalStore>).setListener(object : HomeDataCallback<AppVideoModel> {
            override fun onDataLoaded(
                data: ArrayList<AppVideoModel>?,
                page: Int,
                fromServer: Boolean,
                isAppend: Boolean
            ) {
                (viewModel as BaseVideoViewModel<IptvLocalStore>).applyFavorites(data)
                // Favorites are saved before ad items are mixed into the page. isAppend is
                // passed through to insertAds.
                insertAds(data, isAppend)
            }

        })
        (viewModel as GroupViewModel).groups.observe(this, ::onGroupsChanged)
        // createAdapter reads urlHost. It must be assigned before the adapter is built, or the
        // lateinit property throws.
        this.urlHost = context.prefs.get("url_endpoint", String::class)
    }

    override fun loadData(keywordChanged: Boolean, isRefresh: Boolean) {
        resetViews(keywordChanged, isRefresh)
        // A refresh reloads groups first, and the video load follows in onGroupsChanged. Any other
        // load re-enables pagination and refreshes right away with the current keyword.
        if (isRefresh) {
            val menuFilter = context.menu?.findItem(AppIds.d)
            // The item stays hidden until the new group list decides whether it is visible.
            menuFilter?.isVisible = false
            (viewModel as GroupViewModel).loadGroups()
        } else {
            viewModel.getPagination()?.enabled = true
            viewModel.refresh(false, true, keyword)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pkg?.let {
            outState.putParcelable("model", it)
        }
    }

    override fun setupSpanSize() {
        val spaceH = context.resources.getDimensionPixelOffset(DimenIds.d)
        val spaceV = context.resources.getDimensionPixelOffset(DimenIds.b)
        val decoration = ContextCompat.getDrawable(context, AppResources.a)
        this.binding.recyclerView.setUpGridLayout(3, decoration)
        this.binding.recyclerView.setPadding(spaceH, spaceV, spaceH, spaceV)
        super.setupSpanSize()
    }

    override fun restoreState(savedInstance: Bundle) {
        super.restoreState(savedInstance)
        pkg = savedInstance.getParcelable("model")
    }

    override fun createAdItem(position: Int, type: String): AppVideoModel {
        // An ad placeholder uses its list position as its id, so position 6 gives id 6. It carries
        // a native ad created for the given type.
        val model = AppVideoModel(position.toLong())
        model.nativeAd = createAdModel(type)
        return model
    }

    override fun releaseNativeAd(model: AppVideoModel) {
        // Only ad items hold a native ad. For ordinary videos the safe call does nothing.
        model.nativeAd?.onDestroyAds()
    }

    fun updateFavoriteItem(model: AppVideoModel) {
        // Any exception raised while locating or redrawing the item is printed and not rethrown.
        try {
            // Before the adapter exists there is nothing to redraw.
            if (listAdapter != null) {
                // updateFavoriteInList yields a list position, and a negative value means no item to
                // redraw.
                val pos = (viewModel as BaseVideoViewModel<IptvLocalStore>).updateFavoriteInList(
                    items, model.id, model.isFavorite
                )
                if (pos >= 0) {
                    refreshItem(pos)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showGroupPicker() {
        // No dialog opens until groups have arrived at least once.
        groups?.let { grs ->
            val dialog = context.dialogManager.buildDialog(StringRes.d0, StringRes.X)
            // With waitForPositiveButton set to false, the callback runs as soon as an entry is
            // tapped. It gets the index of the picked entry.
            dialog.listItems(null, grs, null, false) { d, which, _ ->
                d.dismiss()
                // index 0 is the entry added in onGroupsChanged and clears the group filter
                val groupInput = viewModel.input as M3UInput
                groupInput.group = if (which > 0) grs[which] else null
                onVisibilityChanged(true)
            }
            dialog.show()
        }
    }
}
