/*
 * Binds a SeriesModel, an artwork key and an ItemClickListener to a series row that has no
 * id-mapped views. mapBindings fills four slots: the container root at 0, artwork image at 1, name
 * at 2 and date at 3. Each setter stores its value, ORs one dirty bit and requests a rebind, and
 * executeBindings turns the collected bits into only the view updates they affect. The artwork
 * image's click listener is mCallback1, a ClickRouter built with this binding, and onClick passes
 * the current model to the current listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.SeriesModel;
import com.bravarix.live.pro.BR;

import com.bravarix.live.pro.libs.imageloader.ImageViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.res.AppResources;
import app.adapter.ItemClickListener;

/**
 * Binding class with specified Model.
 */
@SuppressWarnings("unused")
public class SeriesItemBinding extends BaseSeriesItemBinding implements ClickRouter.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because this layout looks up no views by id.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // listeners
    public final View.OnClickListener mCallback1;

    /**
     * Bits are 0x1 model, 0x2 artwork key, 0x4 listener and 0x8 full invalidate; the constructor
     * replaces the all-ones start value.
     */
    public long dirtyFlags = -1L;

    public SeriesItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public SeriesItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[2]
        );
        this.artWorkImage.setTag(null);
        this.container.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass can attach it to artWorkImage.
        mCallback1 = new ClickRouter(this, 1);
        invalidateAll();
    }

    @Override
    public void setModel(SeriesModel model) {
        this.series = model;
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
            // No branch in executeBindings tests 0x4, because onClick reads the listener field at
            // click time.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setArtWork(String artWork) {
        this.artWorkKey = artWork;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.artWork);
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
            dirtyFlags = this.dirtyFlags;
            // Clearing the flags under the lock means a setter that runs during the view updates
            // below leaves a new bit for the next pass.
            this.dirtyFlags = 0;
        }
        // series
        SeriesModel series = this.series;
        // artWork
        String artWork = this.artWorkKey;
        // series.Date
        String seriesStrDate = null;
        // series.Name
        String seriesName = null;
        // series.artWork(artWork)
        String seriesArtWorkArtWork = null;

        // 0xb means a model, artwork key or full-invalidate change, and each of these can change
        // the artwork string; only 0x9 affects the texts.
        if ((dirtyFlags & 0xbL) != 0) {
            // When only setArtWork ran (flags 0x2), this block is skipped and the texts keep their
            // values; only the image below is reloaded.
            if ((dirtyFlags & 0x9L) != 0 && series != null) {
                seriesStrDate = series.getStrDate();
                seriesName = series.getName();
            }
            // With a null model the artwork string stays null, so loadImage gets null together
            // with the placeholder drawable.
            if (series != null) {
                seriesArtWorkArtWork = series.getArtWork(artWork);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // This runs only on a full invalidate, and the constructor's invalidateAll makes the
            // first pass attach the listener.
            this.artWorkImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The placeholder drawable is looked up from the image view's context on every load.
            ImageViewAdapter.loadImage(this.artWorkImage, seriesArtWorkArtWork, AppCompatResources.getDrawable(this.artWorkImage.getContext(), AppResources.placeholder), null);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, seriesStrDate);
            TextViewBindingAdapter.setText(this.nameText, seriesName);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // series
        SeriesModel series = this.series;
        // listener
        ItemClickListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // Receives the model as it is at click time, which can be null.
            listener.onItemClick(series);
        }
    }

    /**
     * Marks all variables in the layout as having potentially been updated.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, but it is part of both 0xb and 0x9, so the next pass refreshes the
            // texts, the image and the click listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Routes a BR id to the matching typed setter; unknown ids return false and change
        // nothing.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((SeriesModel) variable);
        } else if (BR.listener == variableId) {
            setListener((ItemClickListener) variable);
        } else if (BR.artWork == variableId) {
            setArtWork((String) variable);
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
        flag 0 (0x1L): series
        flag 1 (0x2L): artWorkKey
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/

}
