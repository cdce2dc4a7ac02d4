/*
 * Abstract binding for a video list row. It stores the bound AppVideoModel, an artwork key and a
 * click listener in public fields and exposes the favorite icon, artwork image, container, info
 * layout and two text views. Subclasses implement the three setters so that each one stores a
 * value and requests a rebind. The getters return the stored fields, which stay null until the
 * matching setter runs.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.AppVideoModel;

import app.adapter.ItemClickListener;

/**
 * Base binding class
 */
@SuppressWarnings("unused")
public abstract class BaseVideoItemBinding extends ViewDataBinding {
    // variables
    public AppVideoModel video;
    /**
     * Passed to AppVideoModel.getArtWork by the concrete binding to choose the artwork string
     * loaded into artWorkImage.
     */
    public String artWorkKey;
    /**
     * The concrete binding calls this with the video when the artwork image is clicked; while it
     * is null, clicks do nothing.
     */
    public ItemClickListener listener;
    public final AppCompatImageView favoriteIcon;
    public final AppCompatImageView artWorkImage;
    public final RelativeLayout container;
    public final LinearLayout infoLayout;
    public final AppCompatTextView genresText;
    public final AppCompatTextView nameText;

    public BaseVideoItemBinding(Object _bindingComponent, View view, int localFieldCount
            , AppCompatImageView favoriteIcon
            , AppCompatImageView artWorkImage
            , RelativeLayout container
            , LinearLayout infoLayout
            , AppCompatTextView genresText
            , AppCompatTextView nameText
    ) {
        super(_bindingComponent, view, localFieldCount);
        this.favoriteIcon = favoriteIcon;
        this.artWorkImage = artWorkImage;
        this.container = container;
        this.infoLayout = infoLayout;
        this.genresText = genresText;
        this.nameText = nameText;
    }


    public abstract void setModel(AppVideoModel model);

    @Nullable
    public AppVideoModel getModel() {
        return video;
    }

    public abstract void setListener(ItemClickListener listener);

    public abstract void setArtWork(String artWork);

    @Nullable
    public String getArtWork() {
        return artWorkKey;
    }
}
