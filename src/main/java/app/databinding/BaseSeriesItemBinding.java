/*
 * Abstract binding for a series list row. It keeps the bound SeriesModel, an artwork key and a
 * click listener in public fields next to four final views. Subclasses implement the setters,
 * which store these values and schedule a rebind, and the getters here return the stored fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.SeriesModel;

import app.adapter.ItemClickListener;

/**
 * Base binding class
 */
@SuppressWarnings("unused")
public abstract class BaseSeriesItemBinding extends ViewDataBinding {
    // variables
    public SeriesModel series;
    /**
     * Key that the concrete binding passes to the model's getArtWork to get the string it loads
     * into artWorkImage; it is null until setArtWork runs.
     */
    public String artWorkKey;
    public ItemClickListener listener;
    public final AppCompatImageView artWorkImage;
    public final LinearLayout container;
    public final AppCompatTextView dateText;
    public final AppCompatTextView nameText;

    public BaseSeriesItemBinding(Object _bindingComponent, View view, int localFieldCount
            , AppCompatImageView artWorkImage
            , LinearLayout container
            , AppCompatTextView dateText
            , AppCompatTextView nameText
    ) {
        super(_bindingComponent, view, localFieldCount);
        this.artWorkImage = artWorkImage;
        this.container = container;
        this.dateText = dateText;
        this.nameText = nameText;
    }


    public abstract void setModel(SeriesModel model);

    @Nullable
    public SeriesModel getModel() {
        // Null until setModel has been called, or when it was called with null.
        return series;
    }

    public abstract void setListener(ItemClickListener listener);

    public abstract void setArtWork(String artWork);

    @Nullable
    public String getArtWork() {
        return artWorkKey;
    }
}
