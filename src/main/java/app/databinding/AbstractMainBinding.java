/*
 * Abstract binding for the activity_main layout that keeps its drawer, navigation view and
 * optional tabs binding in final fields. A subclass constructor fills these fields from the mapped
 * views, and the static inflate methods build an instance from a LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.res.AppLayouts;

/**
 * Base binding class
 */
@SuppressWarnings("unused")
public abstract class AbstractMainBinding extends ViewDataBinding {
    // includes
    /**
     * mainTabsInclude can be null when MainBinding finds no main_tabs view.
     */
    public final MainTabsBinding mainTabsInclude;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;

    /**
     * Stores the views a subclass hands in, after the ViewDataBinding base has been set up;
     * localFieldCount is passed through unchanged.
     */
    public AbstractMainBinding(Object _bindingComponent, View view, int localFieldCount
            , MainTabsBinding mainTabsInclude
            , DrawerLayout drawerLayout
            , NavigationView navigationView
    ) {
        super(_bindingComponent, view, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.mainTabsInclude = mainTabsInclude;
    }


    /**
     * Picks DataBindingUtil's default binding component and delegates to the two-argument
     * overload.
     */
    public static AbstractMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractMainBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates without a parent and without attaching to one; the cast requires the layout's
        // binding to extend this class.
        return (AbstractMainBinding) inflateInternal(inflater, AppLayouts.activity_main, null, false, bindingComponent);
    }
}
