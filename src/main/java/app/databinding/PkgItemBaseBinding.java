/*
 * Declares the package row's views and its three bound variables: the package, an item-click
 * listener and a menu-click listener. Subclasses supply the setters, which store into the public
 * m-fields that the getters read back. Until a setter runs, each getter returns null.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.PkgModel;
import com.balysv.materialripple.MaterialRippleLayout;

import app.adapter.ItemClickListener;
import app.adapter.MenuClickListener;

public abstract class PkgItemBaseBinding extends ViewDataBinding {
  public PkgModel mPkg;

  public ItemClickListener mClickListener;

  /**
   * Unlike the item listener, the menu listener also receives the tapped view, as
   * PkgItemBinding.onClick shows.
   */
  public MenuClickListener mMenuClickListener;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final MaterialRippleLayout rippleLayout;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  public PkgItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatImageView iconImage, MaterialRippleLayout rippleLayout,
      RelativeLayout containerLayout, AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.rippleLayout = rippleLayout;
    this.containerLayout = containerLayout;
    this.subtitleText = subtitleText;
  }

  /**
   * Implementations mark the package dirty and schedule a rebind; PkgItemBinding is the concrete
   * one.
   */
  public abstract void setPkg(@Nullable PkgModel Pkg);

  @Nullable
  public PkgModel getPkg() {
    return mPkg;
  }

  public abstract void setClickListener(@Nullable ItemClickListener clickListener);

  @Nullable
  public ItemClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setMenuClickListener(@Nullable MenuClickListener menuClickListener);

  @Nullable
  public MenuClickListener getMenuClickListener() {
    return mMenuClickListener;
  }
}
