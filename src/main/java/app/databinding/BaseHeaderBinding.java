/*
 * Abstract binding for a header layout that exposes its title and subtitle text views; a subclass
 * passes them in after mapping the layout's views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding class
 */
@SuppressWarnings("unused")
public abstract class BaseHeaderBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public BaseHeaderBinding(Object _bindingComponent, View view, int localFieldCount
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
    ) {
        super(_bindingComponent, view, localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
