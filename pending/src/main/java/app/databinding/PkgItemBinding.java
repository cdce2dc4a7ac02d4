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

import com.app.data.model.PkgModel;
import com.balysv.materialripple.MaterialRippleLayout;

import b6.ImageViewAdapter;
import g1.DrawableViewAdapter;
import g1.TextViewAdapter;
import res.DrawableLoader;
import u5.AppIds;
import u5.AppResources;
import x5.ClickRouter;
import z5.ItemClickListener;
import z5.MenuClickListener;

/**
 * Binds a package item. handleClick switches on the ids 1 and 2 that were passed to the two
 * ClickRouter handlers.
 */
public class PkgItemBinding extends PkgItemBaseBinding implements ClickRouter.Listener  {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the ripple is found by id. Slots 0–3 are found by tag.
    sViewsWithIds.put(AppIds.itemRipple, 4);
  }

    @NonNull
    public final View.OnClickListener menuClickHandler;

    @NonNull
    public final View.OnClickListener clickHandler;

  public long dirtyFlags = -1;

  public PkgItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: the container at 0, which is also the root, plus slots 1–4.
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
    this.B(root);
      // listeners
    this.menuClickHandler = new ClickRouter(this, 2);
    // Both handlers are created once, before t, and are never replaced.
    this.clickHandler = new ClickRouter(this, 1);
    t();
  }

  @Override
  public void setPkg(@Nullable PkgModel Pkg) {
    this.mPkg = Pkg;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    c(1);
    super.z();
  }

  @Override
  public void setClickListener(@Nullable ItemClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    c(3);
    super.z();
  }

  @Override
  public void setMenuClickListener(@Nullable MenuClickListener MenuClickListener) {
    this.mMenuClickListener = MenuClickListener;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    c(4);
    super.z();
  }

  /**
   * The model and listener are read at click time, so the latest setter values apply without a
   * rebind. A null listener ignores the click, and a null model is passed on as null.
   */
  @Override
  public final void handleClick(int sourceId, View viewAdapter) {
      switch(sourceId) {
          case 1:
              {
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
                      // The menu listener also receives the clicked view.
                      menuClickListener.onMenuClick(viewAdapter, pkg);
                  }
              }
              break;
      }
  }
  @Override
  public void k() {
    // Dirty bits: 0x1 pkg, 0x2 click listener, 0x4 menu listener, 0x8 full rebind.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    PkgModel pkg = mPkg;
    boolean pkgIsM3u = false;
    Drawable iconImageAndroidDrawableDrawableIconImageIsM3uIcDrawableIcon = null;
    String pkgName = null;
    Drawable iconImageAndroidDrawableDrawableIconImageIsM3uIc_droidDrawableIconM3u = null;

    // 0x9 is the pkg bit or the full-rebind bit.
    if ((dirtyFlags & 0x9L) != 0) {

      int pkgIsM3u1 = 0;
      if (pkg != null) {
        // isM3u returns an int, and only 1 counts as m3u. Any other value, or no package, uses the
        // default background and icon.
        pkgIsM3u1 = pkg.isM3u();
        pkgName = pkg.getName();
      }
      pkgIsM3u = (pkgIsM3u1) == (1);
      if ((dirtyFlags & 0x9L) != 0) {
        dirtyFlags |= pkgIsM3u
            ? 0xa0L
            : 0x50L;
      }
      iconImageAndroidDrawableDrawableIconImageIsM3uIcDrawableIcon = DrawableLoader.getDrawable(this.iconImage.getContext(), pkgIsM3u
          ? AppResources.bg_m3u
          : AppResources.bg_default);
      iconImageAndroidDrawableDrawableIconImageIsM3uIc_droidDrawableIconM3u = DrawableLoader.getDrawable(this.iconImage.getContext(), pkgIsM3u
          ? AppResources.ic_m3u
          : AppResources.ic_default);
    }

    // The title opens the menu, and the whole container handles the item click. Both are attached
    // only on a full rebind because the handlers never change.
    if ((dirtyFlags & 0x8L) != 0) {
        this.titleText.setOnClickListener(menuClickHandler);
        this.containerLayout.setOnClickListener(clickHandler);
    }
    // Background and icon follow the same m3u test. The subtitle shows the package name, which is
    // null when there is no package.
    if ((dirtyFlags & 0x9L) != 0) {
        DrawableViewAdapter.setDrawable(this.iconImage, iconImageAndroidDrawableDrawableIconImageIsM3uIcDrawableIcon);
        ImageViewAdapter.setImage(this.iconImage, iconImageAndroidDrawableDrawableIconImageIsM3uIc_droidDrawableIconM3u);
        TextViewAdapter.setText(this.subtitleText, pkgName);
    }
  }

  @Override
  public boolean r() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * 0x8 alone is the full rebind. It is also in the 0x9 mask, so the first pass fills the icon and
   * subtitle.
   */
  @Override
  public void t() {
    synchronized(this) {
        dirtyFlags =0x8L;
    }
    z();
  }
}
