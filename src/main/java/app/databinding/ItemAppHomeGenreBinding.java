/*
 * Runs the same data-binding cycle as the other genre tile, for a tile in a home row whose root
 * layout the base class holds. Each setter stores the genre or the listener, sets bit 0x1 or 0x2
 * and requests a rebind. executeBindings writes the name and colour when bit 0x1 or the
 * full-rebind bit 0x4 is set. Clicks return through a ClickRouter to onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.app.data.model.GenreModel;
import com.bravarix.live.pro.BR;

import app.adapter.ItemClickListener;

/**
 * Binds a genre to a home-row tile: its name on the genre's colour. A click on the tile goes to
 * the listener with the genre.
 */
public class ItemAppHomeGenreBinding extends HomeGenreItemBaseBinding implements ClickRouter.ClickListener {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  @NonNull
  public final View.OnClickListener mCallback1;

  public long dirtyFlags = -1;

  public ItemAppHomeGenreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 slots: the root and the title, both found by tag.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ItemAppHomeGenreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 goes to the title and slot 0, the root, to the base's rootLayout, in the order of the
    // base constructor's parameters.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (RelativeLayout) bindings[0]);
    // The tags only let mapBindings find these views, so they are cleared once the views are held.
    this.rootLayout.setTag(null);
    this.titleText.setTag(null);
    this.setRootTag(root);
    mCallback1 = new ClickRouter(this, 1);
    invalidateAll();
  }

  @Override
  public void setGenreModel(@Nullable GenreModel GenreModel) {
    this.mGenreModel = GenreModel;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.genreModel);
    // notifyPropertyChanged tells observers of this binding that genreModel changed, and
    // requestRebind schedules executeBindings rather than running it at once.
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable ItemClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        // The listener is read only when a click happens.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Takes a BR id; any id other than these two returns false and sets nothing.
    if (BR.genreModel == variableId) {
      setGenreModel((GenreModel) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((ItemClickListener) variable);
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
    // Dirty bits: 0x1 genre, 0x2 click listener, 0x4 full rebind.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    GenreModel genreModel = mGenreModel;
    String genreModelName = null;
    int genreModelGenreColor = 0;

    // The mask is 0x5: after setClickListener alone the flags are 0x2, and 0x2 & 0x5 is 0, so the
    // name and background are not rewritten.
    if ((dirtyFlags & 0x5L) != 0) {
      if (genreModel != null) {
        genreModelName = genreModel.getName();
        genreModelGenreColor = genreModel.getGenreColor();
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
        this.rootLayout.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // A null genre gives colour 0, which is transparent, and a null name, which clears the
        // tile.
        ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(genreModelGenreColor));
        TextViewBindingAdapter.setText(this.titleText, genreModelName);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    GenreModel genreModel = mGenreModel;
    ItemClickListener clickListener = mClickListener;
    if (clickListener != null) {
        clickListener.onItemClick(genreModel);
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
        // Assigns rather than ORs, because 0x4 alone already makes every step of executeBindings
        // run.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
