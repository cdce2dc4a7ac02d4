/*
 * Holds the views of the scrollable progress screen: a spinner, a content column inside a nested
 * scroll view, the refresh layout and an empty-state text. The concrete subclass passes these
 * views in already resolved. inflate builds the layout fragment_home through the data binding
 * library with no parent and no attachment, so the caller adds the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravarix.live.pro.libs.view.CircularProgressBar;

import app.res.AppLayouts;

public abstract class ProgressListBaseBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView emptyText;

  public ProgressListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressBar progressBar, LinearLayout contentLayout, SwipeRefreshLayout swipeRefresh,
      NestedScrollView scrollView, AppCompatTextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.emptyText = emptyText;
  }

  @NonNull
  public static ProgressListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is whichever binding the library maps to fragment_home; the cast fails if that is
    // not this type.
    return (ProgressListBaseBinding) ViewDataBinding.inflateInternal(inflater, AppLayouts.fragment_home, null, false, component)
        ;
  }
}
