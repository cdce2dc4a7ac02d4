/*
 * Binds a section row whose views carry no expressions, so each pass only clears the dirty flags.
 * The id table places the views in a five-slot array for mapBindings, with the root LinearLayout
 * in slot 0. The constructor then reads each view back by its slot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bravarix.live.pro.libs.view.AppRecyclerView;

import app.res.AppIds;

public class RecyclerItemBinding extends RecyclerItemBaseBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppIds.subtitleText, 1);
    // The section-specific ids end up in the base fields rippleLayout and recyclerView, through
    // slots 2 and 4 in the constructor.
    sViewsWithIds.put(AppIds.sectionRipple, 2);
    sViewsWithIds.put(AppIds.titleText, 3);
    sViewsWithIds.put(AppIds.sectionRecyclerView, 4);
  }

  @NonNull
  public final LinearLayout rootLayout;

  public long dirtyFlags = -1;

  public RecyclerItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public RecyclerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppRecyclerView) bindings[4],
        (MaterialRippleLayout) bindings[2], (AppCompatTextView) bindings[1]		);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.setRootTag(root);
    // Marks bit 0x1 and schedules a pass, so hasPendingBindings reports true until that pass
    // clears the bit.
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
    // Nothing observable is bound, so no field change ever triggers a rebind.
    return false;
  }
}
