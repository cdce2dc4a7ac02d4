/*
 * Gives the footer row a ViewDataBinding type that only passes its constructor arguments on to the
 * library base.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding class of the load-more footer. It has no views or variables of its own.
 */
public abstract class AppFooterBinding extends ViewDataBinding {
  public AppFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
