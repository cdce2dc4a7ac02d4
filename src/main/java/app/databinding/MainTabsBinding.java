/*
 * Wraps the main tabbed screen as a plain view binding, with no variables and no rebinding. bind
 * takes an already inflated root, looks up each required child by id and hands them all to the
 * constructor; getRoot returns that root. The toolbar is itself bound through
 * ToolbarBaseBinding.bind, so its layout binding is built as part of this lookup. If any child is
 * missing, binding stops with an exception that names the missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravarix.live.pro.libs.view.AppViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.res.AppIds;

public final class MainTabsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final RelativeLayout sectionLayout;

  /**
   * This is the same object as rootView, because bind casts the root view for both fields.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ToolbarBaseBinding toolbarBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppViewPager viewPager;

  public MainTabsBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView logoImage, @NonNull RelativeLayout sectionLayout,
      @NonNull RelativeLayout containerLayout, @NonNull FrameLayout contentFrame,
      @NonNull ToolbarBaseBinding toolbarBinding, @NonNull TabLayout tabLayout,
      @NonNull AppViewPager viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.logoImage = logoImage;
    this.sectionLayout = sectionLayout;
    this.containerLayout = containerLayout;
    this.contentFrame = contentFrame;
    this.toolbarBinding = toolbarBinding;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View view) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    missingId: {
      id = AppIds.appBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
      if (appBar == null) {
        break missingId;
      }

      id = AppIds.logoImage;
      AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
      if (logoImage == null) {
        break missingId;
      }

      id = AppIds.sectionLayout;
      RelativeLayout sectionLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
      if (sectionLayout == null) {
        break missingId;
      }

      // The root itself serves as the container, so it needs no lookup and no null check; a root
      // that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout containerLayout = (RelativeLayout) view;

      id = AppIds.contentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = AppIds.toolbar;
      // Only the toolbar's root view is found by id here; ToolbarBaseBinding.bind then resolves
      // the toolbar's own binding from that view.
      View toolbarBinding = ViewBindings.findChildViewById(view, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ToolbarBaseBinding binding_toolbarBinding = ToolbarBaseBinding.bind(toolbarBinding);

      id = AppIds.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppIds.viewPager;
      AppViewPager viewPager = (AppViewPager) ViewBindings.findChildViewById(view, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MainTabsBinding((RelativeLayout) view, appBar, logoImage, sectionLayout,
          containerLayout, contentFrame, binding_toolbarBinding, tabLayout, viewPager);
    }
    // Reached only through a break; getResourceName turns the last id tried into its resource name
    // for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
