/*
 * Binds one package row. The package's type picks the icon's background and image, and the package
 * name fills the subtitle. Taps on the container go to the item listener, and taps on the title go
 * to the menu listener. Each setter records a dirty bit and requests a rebind; executeBindings
 * takes and clears the bits, then applies only the parts they cover. The two click handlers are
 * fixed ClickRouter objects whose taps reach onClick, which reads the current listener and package
 * at tap time.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.app.data.model.PkgModel;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bravarix.live.pro.BR;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.res.AppIds;
import app.res.AppResources;
import app.adapter.ItemClickListener;
import app.adapter.MenuClickListener;

/**
 * Binds a package item. onClick switches on the ids 1 and 2 that were passed to the two
 * ClickRouter handlers.
 */
public class PkgItemBinding extends PkgItemBaseBinding implements ClickRouter.ClickListener  {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the ripple layout is located by id. The root at slot 0 and slots 1 to 3 come from the
    // view tags that mapBindings reads, which is why the constructor clears those tags afterwards.
    sViewsWithIds.put(AppIds.itemRipple, 4);
  }

    @NonNull
    public final View.OnClickListener menuClickHandler;

    @NonNull
    public final View.OnClickListener clickHandler;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8 alone.
   */
  public long dirtyFlags = -1;

  public PkgItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public PkgItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[1],
        (MaterialRippleLayout) bindings[4], (RelativeLayout) bindings[0],
        (AppCompatTextView) bindings[2]		);
    this.titleText.setTag(null);
    this.iconImage.setTag(null);
    this.containerLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.setRootTag(root);
      // listeners
    this.menuClickHandler = new ClickRouter(this, 2);
    // Both handlers are created once, before invalidateAll, and are never replaced.
    this.clickHandler = new ClickRouter(this, 1);
    invalidateAll();
  }

  @Override
  public void setPkg(@Nullable PkgModel Pkg) {
    this.mPkg = Pkg;
    synchronized(this) {
        // Bit 0x1 makes the next pass reload the icon drawables and the subtitle from this
        // package.
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable ItemClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        // No branch in executeBindings tests bit 0x2, yet the new listener still takes effect,
        // because onClick reads mClickListener when a tap arrives.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setMenuClickListener(@Nullable MenuClickListener MenuClickListener) {
    this.mMenuClickListener = MenuClickListener;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.menuClickListener);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View view) {
      switch(sourceId) {
          case 1:
              {
                  // The package and the listener are read at tap time, not at bind time; a null
                  // listener drops the tap, and a null package is passed on as is.
                  PkgModel pkg = mPkg;
                  ItemClickListener clickListener = mClickListener;
                  if(clickListener != null) {
                      clickListener.onItemClick(pkg);
                  }
              }
              break;
          case 2:
              {
                  PkgModel pkg = mPkg;
                  MenuClickListener menuClickListener = mMenuClickListener;
                  if(menuClickListener != null) {
                      menuClickListener.onMenuClick(view, pkg);
                  }
              }
              break;
      }
  }
  @Override
  public void executeBindings() {
    // Dirty bits: 0x1 pkg, 0x2 click listener, 0x4 menu listener, 0x8 full rebind.
    long dirtyFlags = 0;
    synchronized(this) {
        // The bits are copied and cleared in one locked step, so a setter running during this pass
        // marks its bit for the next pass instead of losing it.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    PkgModel pkg = mPkg;
    boolean pkgIsM3u = false;
    Drawable iconImageBackground = null;
    String pkgName = null;
    Drawable iconImageDrawable = null;

    // This branch runs when the package changed or on a full rebind. With a null package, the name
    // stays null and the type value stays 0, which selects the default look. Example: after the
    // constructor the flags are 0x8, so the first pass shows the default icon and background with
    // no subtitle text.
    if ((dirtyFlags & 0x9L) != 0) {

      int pkgIsM3uValue = 0;
      if (pkg != null) {
        pkgIsM3uValue = pkg.isM3u();
        pkgName = pkg.getName();
      }
      // Only the exact value 1 counts as the m3u type; 0, 2 or any other value selects the default
      // drawables.
      pkgIsM3u = (pkgIsM3uValue) == (1);
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= pkgIsM3u
            ? 0xa0L
            : 0x50L;
      }
      iconImageBackground = AppCompatResources.getDrawable(this.iconImage.getContext(), pkgIsM3u
          ? AppResources.bg_m3u
          : AppResources.bg_default);
      iconImageDrawable = AppCompatResources.getDrawable(this.iconImage.getContext(), pkgIsM3u
          ? AppResources.ic_m3u
          : AppResources.ic_default);
    }

    // Listeners are attached only on a full rebind; the handler objects never change, so later
    // package or listener updates do not need to reattach them.
    if ((dirtyFlags & 0x8L) != 0) {
        this.titleText.setOnClickListener(menuClickHandler);
        this.containerLayout.setOnClickListener(clickHandler);
    }
    if ((dirtyFlags & 0x9L) != 0) {
        ViewBindingAdapter.setBackground(this.iconImage, iconImageBackground);
        ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconImageDrawable);
        TextViewBindingAdapter.setText(this.subtitleText, pkgName);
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
        // This assigns rather than ORs, so it drops any bits already set; 0x8 covers both the
        // package branch and the listener attachment.
        dirtyFlags =0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Unknown ids return false so the caller can tell the variable is not part of this layout; a
    // value of the wrong type fails in the cast.
    if (BR.pkg == variableId) {
      setPkg((PkgModel) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((ItemClickListener) variable);
    } else if (BR.menuClickListener == variableId) {
      setMenuClickListener((MenuClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
