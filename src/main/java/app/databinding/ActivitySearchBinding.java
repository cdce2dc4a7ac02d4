/*
 * Concrete binding for a search screen layout that declares no variables. mapBindings fills a
 * seven-slot view array from the include and id tables built in the static block. The
 * three-argument constructor casts those slots into the FragmentSearchBinding fields and this
 * class's header and toolbar container. The toolbar is an included layout with its own binding, so
 * invalidation, pending checks and execution all pass on to toolbarInclude after this binding's
 * own dirty flag is handled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.res.AppIds;
import app.res.AppLayouts;

@SuppressWarnings("unused")
public class ActivitySearchBinding extends FragmentSearchBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(7);
        // The view in slot 1 (toolbarContainer) holds one include of item_no_padding_toolbar, and
        // that include's binding is placed in slot 2, which the constructor casts to
        // ToolbarBaseBinding.
        sIncludes.setIncludes(1
                , new String[]{"item_no_padding_toolbar"}
                , new int[]{2}
                , new int[]{AppLayouts.item_no_padding_toolbar});
        // Maps view ids to slots 3 through 6; slots 0 and 1 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppIds.search_input_secondary, 3);
        sViewsWithIds.put(AppIds.search_input, 4);
        sViewsWithIds.put(AppIds.layout_container, 5);
        sViewsWithIds.put(AppIds.results_container, 6);
    }
    // views
    public final RelativeLayout headerLayout;
    public final LinearLayout toolbarContainer;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    public ActivitySearchBinding(
            DataBindingComponent bindingComponent
            , View root
    ) {
        this(bindingComponent, root, mapBindings(
                bindingComponent
                , root
                , 7
                , sIncludes
                , sViewsWithIds)
        );
    }

    public ActivitySearchBinding(
            DataBindingComponent bindingComponent
            , View root
            , Object[] bindings
    ) {
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[5]   // layoutContainer
                , (AppCompatEditText) bindings[4]   // searchInput
                , (AppCompatEditText) bindings[3]   // searchInputSecondary
                , (RelativeLayout) bindings[6]   // resultsContainer
                , (ToolbarBaseBinding) bindings[2]   // toolbarInclude

        );
        this.headerLayout = (RelativeLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.toolbarContainer = (LinearLayout) bindings[1];
        this.toolbarContainer.setTag(null);
        // Registers the included toolbar binding as a child of this binding.
        setContainedBinding(toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // This layout has no variables of its own to apply, so the only work is running the
        // included toolbar's pending bindings.
        executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work also counts if the include still has unexecuted bindings, even when this
        // binding's own flag is clear.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks all variables in the layout as having potentially been updated.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // Invalidates the include as well, so the next rebind refreshes both layouts.
        toolbarInclude.invalidateAll();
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
