/*
 * Shows a MorePkgModel's name in a text view and, on a tap anywhere in the container, passes that
 * model to an ItemClickListener. setModel and setListener store their value, set a dirty bit and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views they cover. The container's click handler is one ClickRouter created in the
 * constructor and attached on the full-rebind pass, and it reads the current model and listener at
 * tap time. imageView is exposed as a field, but no binding writes to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.data.model.MorePkgModel;
import com.bravarix.live.pro.BR;

import app.adapter.ItemClickListener;
import app.res.AppIds;

/**
 * Binds a "more packages" tile: the package name. The adapter loads the image into imageView
 * itself. A click on the tile goes to the listener with the package.
 */
public class ItemAppPkBinding extends ViewDataBinding implements ClickRouter.ClickListener {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The image has no expression, so it is found by id. Slots 0 and 1 are found by tag.
    sViewsWithIds.put(AppIds.imageView, 2);
  }

  /**
   * Read by executeBindings for the name and by onClick at tap time. It may be null, in which case
   * the name text is cleared and the listener receives null.
   */
  public MorePkgModel mModel;

  public ItemClickListener mListener;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final View.OnClickListener mCallback1;

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x4 before the
   * first pass.
   */
  public long dirtyFlags = -1;

  public ItemAppPkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the slot count, which must be one more than the highest index read from bindings, here
    // 2 for imageView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ItemAppPkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
    // react to.
    super(bindingComponent, root, 0);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.nameText = (AppCompatTextView) bindings[1];
    this.nameText.setTag(null);
    this.imageView = (AppCompatImageView) bindings[2];
    this.setRootTag(root);
    // One router serves the whole item. Its id 1 reaches onClick, which does not branch on it.
    mCallback1 = new ClickRouter(this, 1);
    invalidateAll();
  }

  public void setModel(@Nullable MorePkgModel Model) {
    this.mModel = Model;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Nullable
  public MorePkgModel getModel() {
    return mModel;
  }

  public void setListener(@Nullable ItemClickListener Listener) {
    this.mListener = Listener;
    synchronized(this) {
        // The listener is read only when a click happens.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Nullable
  public ItemClickListener getListener() {
    return mListener;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // An unknown id returns false and leaves both fields untouched, so the caller can tell that
    // this layout has no such variable.
    if (BR.model == variableId) {
      setModel((MorePkgModel) variable);
    } else if (BR.listener == variableId) {
      setListener((ItemClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Dirty bits: 0x1 model, 0x2 listener, 0x4 full rebind.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    MorePkgModel model = mModel;
    String modelName = null;

    // Example: setModel on a bound item leaves flags at 0x1, and 0x1 & 0x5 is nonzero, so only the
    // name is refreshed. A lone setListener leaves 0x2, and that pass changes no view.
    if ((dirtyFlags & 0x5L) != 0) {
      if (model != null) {
        modelName = model.getName();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Only the full-rebind bit attaches the click, because mCallback1 never changes and reads
        // the model and listener when tapped. A new listener therefore needs no reattaching.
        this.container.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.nameText, modelName);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    MorePkgModel model = mModel;
    ItemClickListener listener = mListener;
    // With no listener the tap is dropped. A null model is passed on as is.
    if (listener != null) {
        listener.onItemClick(model);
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
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
