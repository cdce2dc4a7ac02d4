/*
 * Gives the toolbar layout a binding type with no views or variables of its own. bind asks the
 * data binding library for the binding that it maps to the item_no_padding_toolbar layout on an
 * existing view. This is how the main tabs screen gets its toolbar binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.AppLayouts;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  public ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ToolbarBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (ToolbarBaseBinding)ViewDataBinding.bind(component, view, AppLayouts.item_no_padding_toolbar);
  }
}
