/*
 * Concrete binding for the progress layout with no variables. mapBindings fills three slots: the
 * RelativeLayout root at 0, the image at 1 and the CircularProgressBar at 2. The constructor hands
 * these to BaseProgressBinding in image, container, progress bar order. The dirty flag only
 * records an invalidateAll that executeBindings has not yet cleared, and binding updates no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravarix.live.pro.libs.view.CircularProgressBar;

import app.res.AppIds;

/**
 * Binding class with specified Model.
 */
@SuppressWarnings("unused")
public class ProgressBinding extends BaseProgressBinding {

    /**
     * Null because the layout declares no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppIds.progress_image, 1);
        sViewsWithIds.put(AppIds.progress_bar, 2);
    }

    /**
     * The all-ones start value is replaced with 0x1 by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: slot 1 goes to imageView, slot 0 to
        // container and slot 2 to progressBar.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (RelativeLayout) bindings[0]
                , (CircularProgressBar) bindings[2]
        );
        // container was set from slot 0 by the super constructor, so its tag can be cleared here.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
