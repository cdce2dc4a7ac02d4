/*
 * Abstract base for a search layout with a layout container, two search inputs, a results
 * container and an included toolbar binding. A concrete subclass casts the mapped views into these
 * fields and manages the included toolbar. The static inflate methods create an instance from the
 * activity_add_pkg layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.AppLayouts;

@SuppressWarnings("unused")
public abstract class FragmentSearchBinding extends ViewDataBinding {

    // includes
    public final ToolbarBaseBinding toolbarInclude;
    public final LinearLayout layoutContainer;
    public final AppCompatEditText searchInput;
    public final AppCompatEditText searchInputSecondary;
    public final RelativeLayout resultsContainer;

    public FragmentSearchBinding(Object _bindingComponent, View view, int localFieldCount
            , LinearLayout layoutContainer
            , AppCompatEditText searchInput
            , AppCompatEditText searchInputSecondary
            , RelativeLayout resultsContainer
            , ToolbarBaseBinding toolbarInclude
    ) {
        super(_bindingComponent, view, localFieldCount);
        this.layoutContainer = layoutContainer;
        this.searchInput = searchInput;
        this.searchInputSecondary = searchInputSecondary;
        this.resultsContainer = resultsContainer;
        this.toolbarInclude = toolbarInclude;
    }


    /**
     * Delegates to the overload that takes a component, using DataBindingUtil's default one.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSearchBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent and without attaching to one; the cast expects that layout's
        // binding to be a FragmentSearchBinding.
        return (FragmentSearchBinding) inflateInternal(inflater, AppLayouts.activity_add_pkg,null, false, bindingComponent);
    }
}
