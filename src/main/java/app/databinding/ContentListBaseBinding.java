/*
 * Holds the views of the swipe-to-refresh list screen: an included footer binding, a progress
 * spinner, an included empty-state header binding, the recycler and the refresh layout. Subclasses
 * receive these views already resolved through the constructor. The static inflate methods build
 * the layout fragment_list_data through the data binding library and return whichever binding the
 * library maps to that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravarix.live.pro.libs.view.AppRecyclerView;
import com.bravarix.live.pro.libs.view.CircularProgressBar;

import app.res.AppLayouts;

public abstract class ContentListBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppFooterBinding footerBinding;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final BaseHeaderBinding emptyStatesBinding;

  @NonNull
  public final AppRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  public ContentListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppFooterBinding footerBinding, CircularProgressBar progressBar,
      BaseHeaderBinding emptyStatesBinding, AppRecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerBinding = footerBinding;
    this.progressBar = progressBar;
    this.emptyStatesBinding = emptyStatesBinding;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static ContentListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attach is false, so the caller must add the returned root to its own
    // hierarchy; the cast fails if the layout maps to an unrelated binding type.
    return (ContentListBaseBinding) ViewDataBinding.inflateInternal(inflater, AppLayouts.fragment_list_data, null, false, component)
        ;
  }
}
