/*
 * Declares the views and variables of a season row binding. A subclass fills the views through the
 * constructor and binds the variables through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.SeasonModel;

import app.adapter.ItemClickListener;

/**
 * Base binding class of a season row. SeasonItemBinding supplies the views.
 */
@SuppressWarnings("unused")
public abstract class AppSeasonItemBinding extends ViewDataBinding {
    // variables
    public SeasonModel season;
    public ItemClickListener listener;
    public final AppCompatTextView seasonLabel;
    public final RelativeLayout container;
    public final AppCompatTextView dateText;
    public final AppCompatTextView nameText;

    /**
     * The argument order must match the casts in SeasonItemBinding's constructor.
     */
    public AppSeasonItemBinding(Object _bindingComponent, View view, int localFieldCount
            , AppCompatTextView seasonLabel
            , RelativeLayout container
            , AppCompatTextView dateText
            , AppCompatTextView nameText
    ) {
        super(_bindingComponent, view, localFieldCount);
        this.seasonLabel = seasonLabel;
        this.container = container;
        this.dateText = dateText;
        this.nameText = nameText;
    }

    /**
     * getModel returns the season field, so an implementation of setModel must store the model
     * there for getModel to see it.
     */
    public abstract void setModel(SeasonModel model);

    @Nullable
    public SeasonModel getModel() {
        return season;
    }

    /**
     * listener is public and is not read in this class; the implementing binding decides when a
     * click reaches it.
     */
    public abstract void setListener(ItemClickListener listener);
}
