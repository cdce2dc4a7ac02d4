/*
 * Binds the progress screen's views, which carry no variables or expressions, so its binding pass
 * does nothing beyond clearing its flags. The static id table fixes where mapBindings places each
 * view in a six-slot array, with slot 0 as the root. The constructor reads the views back from
 * those slots in the order the base constructor expects.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bravarix.live.pro.libs.view.CircularProgressBar;

import app.res.AppIds;

public class ProgressListBinding extends ProgressListBaseBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the bindings[] indexes used in the constructor below; a
    // mismatch makes a cast fail or gives a field the wrong view.
    sViewsWithIds.put(AppIds.swipeRefresh, 1);
    sViewsWithIds.put(AppIds.scrollView, 2);
    sViewsWithIds.put(AppIds.contentLayout, 3);
    sViewsWithIds.put(AppIds.emptyText, 4);
    sViewsWithIds.put(AppIds.progressBar, 5);
  }

  @NonNull
  public final RelativeLayout rootLayout;

  public long dirtyFlags = -1;

  public ProgressListBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (CircularProgressBar) bindings[5], (LinearLayout) bindings[3],
        (SwipeRefreshLayout) bindings[1], (NestedScrollView) bindings[2],
        (AppCompatTextView) bindings[4]		);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    // Sets bit 0x1 and schedules a pass, which does nothing but clear that bit again.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from invalidateAll until the scheduled pass runs.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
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
