/*
 * Shows PkgModel packages from IptvLocalStore as a plain list: tapping an item opens it, and each
 * item's menu button opens a popup with share, delete and reload. Delete and reload ask for
 * confirmation in a dialog before calling BundleViewModel. The package being deleted is kept in
 * selectedPkg so that the count observer can later choose between resetting and reloading the
 * links or only refreshing the list. The observers and popup actions all cast viewModel to the
 * BundleViewModel assigned in setupViews.
 */
package app.home

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import app.adapter.BundleAdapter
import app.adapter.ItemAdapter
import app.adapter.ItemClickListener
import app.adapter.MenuClickListener
import app.cache.IptvLocalStore
import app.res.AppIds
import app.res.MenuIds
import app.res.StringRes
import app.ui.list.BaseListFragment
import app.ui.media.BundleViewModel
import com.app.data.model.PkgModel
import java.util.ArrayList

class PkgListFragment : BaseListFragment<PkgModel, IptvLocalStore>() {
    /**
     * Written only when a delete is confirmed and never cleared, so it keeps the last package
     * deleted; the count observer reads it to choose the follow-up action.
     */
    private var selectedPkg: PkgModel? = null
    override fun createAdapter(list: ArrayList<PkgModel>?): ItemAdapter<PkgModel> {
        val adapter = BundleAdapter(getMainActivity(), list)
        adapter.setItemClickListener(object : ItemClickListener<PkgModel> {
            override fun onItemClick(model: PkgModel) {
                getMainActivity().openEntity(model)
            }
        })
        adapter.setMenuClickListener(object : MenuClickListener<PkgModel> {
            override fun onMenuClick(view: View, model: PkgModel) {
                showPopupMenu(view, model)
            }
        })
        return adapter
    }

    override fun getEmptyTitleResId(): Int {
        return StringRes.emptyPackagesTitle
    }

    override fun setupViews() {
        viewModel = ViewModelProvider(this, getMainActivity().getViewModelFactory()).get(BundleViewModel::class.java)
        (viewModel as BundleViewModel).response.observe(this) {
            getMainActivity().handleResponse(it!!, getMainActivity().getDialogManager())
        }
        (viewModel as BundleViewModel).count.observe(this) {
            // A count of 2 takes the success path, 1 shows a notice, and any other value, null
            // included, shows the failure message.
            if(it != null && it==2) {
                getMainActivity().getPrefs().clearCachedCount()
                getMainActivity().showMessage(StringRes.operationSucceeded)
                // A deleted non-M3U package requires the links to be reloaded
                if(selectedPkg?.isM3u==0) {
                    getMainActivity().getPrefs().resetLinks()
                    getMainActivity().reloadLinks()
                } else {
                    // Also reached when selectedPkg is null, since null == 0 is false; the list
                    // then reloads as if it had just become visible.
                    onVisibilityChanged(true)
                }
            } else if(it != null && it==1) {
                getMainActivity().showMessage(StringRes.operationNotice)
            } else {
                getMainActivity().showMessage(StringRes.operationFailed)
            }
        }
    }

    override fun loadData(isRefresh: Boolean, showLoading: Boolean) {
        resetViews(isRefresh, showLoading)
        // Every load, whether a refresh or not, turns pagination back on before refreshing with
        // the current keyword.
        viewModel.getPagination()?.enabled = true
        viewModel.refresh(isRefresh, showLoading, keyword)
    }

    override fun setupSpanSize() {
        // A single-column list whose padding is forced to zero, overriding any padding from the
        // layout.
        binding.recyclerView.setUpRecyclerViewAsListView()
        binding.recyclerView.setPadding(0, 0, 0, 0)
    }

    private fun showPopupMenu(view: View, model: PkgModel) {
        val popupMenu = PopupMenu(getMainActivity(), view)
        popupMenu.inflate(MenuIds.packageMenu)
        // The reload entry shows only when isM3u is exactly 1; any other value hides it.
        popupMenu.menu.findItem(AppIds.menuReload).isVisible=(model.isM3u==1)
        popupMenu.setOnMenuItemClickListener { item ->
            onPopupMenuItemClick(model, item)
        }
        popupMenu.show()
    }

    private fun onPopupMenuItemClick(model: PkgModel, item: MenuItem): Boolean {
        if (item.itemId==AppIds.menuShare) {
            getMainActivity().shareEntity(model)
        } else if (item.itemId==AppIds.menuDelete) {
            val message = getMainActivity().getString(StringRes.confirmDeletePackage)
            // selectedPkg is set inside the positive callback, just before the delete call, so a
            // cancelled dialog leaves it unchanged.
            getMainActivity().getDialogManager().showMessageDialog(
                titleRes = StringRes.dialogTitle,
                positiveRes = StringRes.deleteButton,
                negativeRes = StringRes.cancelButton,
                message = message,
                onPositive = {
                    selectedPkg = model
                    (viewModel as BundleViewModel).deleteBundle(model.id)
                }
            )
        } else if(item.itemId==AppIds.menuReload) {
            val message = getMainActivity().getString(StringRes.confirmReloadPackage)
            // A null uri is passed to reloadM3u as an empty string.
            getMainActivity().getDialogManager().showMessageDialog(
                titleRes = StringRes.dialogTitle,
                positiveRes = StringRes.reloadButton,
                negativeRes = StringRes.cancelButton,
                message = message,
                onPositive = {
                    (viewModel as BundleViewModel).reloadM3u(model.id, model.uri?:"")
                }
            )
        }
        // Returns true for every item, unmatched ones included, so every click counts as handled.
        return true
    }
}
