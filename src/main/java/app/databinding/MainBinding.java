/*
 * Concrete binding for the main layout with no variables. mapBindings fills three slots, with the
 * DrawerLayout root at 0, the main_tabs view at 1 and the NavigationView at 2, and the constructor
 * passes them to AbstractMainBinding. The tabs view becomes its own binding through
 * MainTabsBinding.bind only when that view was found. invalidateAll sets the single dirty bit, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.res.AppIds;

@SuppressWarnings("unused")
public class MainBinding extends AbstractMainBinding {

    /**
     * No included layouts are declared for mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppIds.main_tabs, 1);
        sViewsWithIds.put(AppIds.navigation_view, 2);
    }

    /**
     * All bits are set until invalidateAll in the constructor sets the value to 0x1.
     */
    public long dirtyFlags = -1L;

    public MainBinding(
            DataBindingComponent bindingComponent
            , View root
    ) {
        this(bindingComponent, root, mapBindings(
                bindingComponent
                , root
                , 3
                , sIncludes
                , sViewsWithIds)
        );
    }

    public MainBinding(
            DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , bindings[1] != null ? MainTabsBinding.bind((View) bindings[1]) : null
                , (DrawerLayout) bindings[0]   // drawerLayout
                , (NavigationView) bindings[2]   // navigationView

        );
        // drawerLayout was already assigned from slot 0 by the super constructor, so its tag can
        // be cleared here.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks all variables in the layout as having potentially been updated.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * This layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
