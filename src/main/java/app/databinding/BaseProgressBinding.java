/*
 * Abstract binding that holds the image, container and circular progress bar of a progress screen.
 * A subclass supplies these views, and the static inflate methods create an instance from the
 * activity_splash layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravarix.live.pro.libs.view.CircularProgressBar;

import app.res.AppLayouts;

@SuppressWarnings("unused")
public abstract class BaseProgressBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;
    public final RelativeLayout container;
    public final CircularProgressBar progressBar;

    public BaseProgressBinding(Object _bindingComponent, View view, int localFieldCount
            , AppCompatImageView imageView
            , RelativeLayout container
            , CircularProgressBar progressBar
    ) {
        super(_bindingComponent, view, localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.progressBar = progressBar;
    }


    /**
     * Delegates to the overload that takes a component, using DataBindingUtil's default one.
     */
    public static BaseProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseProgressBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and attachToParent false; the cast expects that layout's binding
        // to extend this class.
        return (BaseProgressBinding) inflateInternal(inflater, AppLayouts.activity_splash, null, false, bindingComponent);
    }
}
