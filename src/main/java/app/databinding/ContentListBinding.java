/*
 * Binds the list screen's views, which have no variables of their own, and passes rebinding down
 * to its two included layouts. The static tables tell mapBindings where each view lands in a
 * six-slot array: slot 0 is the root, slots 1 and 2 are the included empty-state and footer
 * layouts, and slots 3 to 5 are the views found by id. The constructor registers the included
 * bindings, then invalidateAll marks everything dirty and schedules a pass. In that pass,
 * executeBindings clears its own flags and runs the included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravarix.live.pro.libs.view.AppRecyclerView;
import com.bravarix.live.pro.libs.view.CircularProgressBar;

import app.res.AppIds;
import app.res.AppLayouts;

public class ContentListBinding extends ContentListBaseBinding {
  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // The includes are declared under slot 0, the root, and they fill slots 1 and 2 of the six.
    sIncludes = new IncludedLayouts(6);
    sIncludes.setIncludes(
        0,
        new String[] {"item_empty_states", "item_app_footer"},
        new int[] {1, 2},
        new int[] {AppLayouts.item_empty_states,
            AppLayouts.item_app_footer});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppIds.swipeRefresh, 3);
    sViewsWithIds.put(AppIds.recyclerView, 4);
    sViewsWithIds.put(AppIds.progressBar, 5);
  }

  @NonNull
  public final RelativeLayout rootLayout;

  public long dirtyFlags = -1;

  public ContentListBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public ContentListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The field count of 2 here goes with the two included bindings passed to setContainedBinding below. The other
    // bindings pass 0.
    super(bindingComponent, root, 2, (AppFooterBinding) bindings[2], (CircularProgressBar) bindings[5],
        (BaseHeaderBinding) bindings[1], (AppRecyclerView) bindings[4],
        (SwipeRefreshLayout) bindings[3]		);
    // This is done before invalidateAll, so the rebind requests that invalidateAll triggers in the
    // included bindings go through this binding.
    this.setContainedBinding(footerBinding);
    this.setContainedBinding(emptyStatesBinding);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
    // The included layouts are bound only from here; each one runs its own pending pass, if it has
    // one.
    ViewDataBinding.executeBindingsOn(emptyStatesBinding);
    ViewDataBinding.executeBindingsOn(footerBinding);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either included layout counts as pending for this binding, even when its own
    // flags are clear.
    if (emptyStatesBinding.hasPendingBindings()) {
        return true;
    }
    if (footerBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  /**
   * Its own full-rebind bit is 0x4. Both included bindings are reset as well, before requestRebind.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    emptyStatesBinding.invalidateAll();
    footerBinding.invalidateAll();
    requestRebind();
  }

  /**
   * This layout has no variables.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
