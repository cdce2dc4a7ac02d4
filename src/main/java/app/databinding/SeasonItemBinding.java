/*
 * Binds a SeasonModel and an ItemClickListener to a season row. Each setter stores its value, ORs
 * a dirty bit and requests a rebind, and executeBindings reads those bits to update only the
 * affected views. The name and date texts come from the model, and the container receives
 * mCallback1 only on a full invalidate. mapBindings fills five slots: the ripple root at 0,
 * container at 1, name at 2, date at 3 and the id-mapped label at 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.SeasonModel;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bravarix.live.pro.BR;

import app.res.AppIds;
import app.adapter.ItemClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SeasonItemBinding extends AppSeasonItemBinding implements ClickRouter.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppIds.season_label, 4);
    }
    public final MaterialRippleLayout rippleLayout;
    public final View.OnClickListener mCallback1;

    /**
     * Bits are 0x1 model, 0x2 listener and 0x4 full invalidate; the all-ones start value becomes
     * 0x4 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public SeasonItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public SeasonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[4]
                , (RelativeLayout) bindings[1]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        this.container.setTag(null);
        this.rippleLayout = (MaterialRippleLayout) bindings[0];
        this.rippleLayout.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first binding pass can attach it to the container.
        mCallback1 = new ClickRouter(this, 1);
        invalidateAll();
    }

    @Override
    public void setModel(SeasonModel model) {
        // season is the inherited model field; bit 0x1 tells executeBindings to refresh the name
        // and date texts.
        season = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // No branch in executeBindings tests 0x2, because onClick reads the listener field
            // when the click happens, so a new listener works without any view update.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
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
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setter that runs while the views
            // below are updated sets a new bit and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // season
        SeasonModel season = this.season;
        // season.Date
        String seasonDate = null;
        // season.Name
        String seasonName = null;

        // 0x5 covers a model change (0x1) and a full invalidate (0x4); with a null model both
        // strings stay null and the texts are set to null.
        if ((dirtyFlags & 0x5L) != 0 && season != null) {
            seasonName = season.getName();
            seasonDate = season.getStrDate();
        }
        // Only a full invalidate reattaches the click listener; with flags 0x1 the texts update
        // but setOnClickListener is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.container.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, seasonDate);
            TextViewBindingAdapter.setText(this.nameText, seasonName);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // season
        SeasonModel season = this.season;
        // listener
        ItemClickListener listener = this.listener;

        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // Passes the model as it is at click time, which is null if none has been set.
            listener.onItemClick(season);
        }
    }

    /**
     * Marks all variables in the layout as having potentially been updated.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because 0x4 alone already makes the next pass refresh the
            // texts and the click listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by generated BR id; any id this layout does not declare returns false, and no
        // state changes.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((SeasonModel) variable);
        } else if (BR.listener == variableId) {
            setListener((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): season
        flag 1 (0x2L): listener
    flag mapping end*/

}
