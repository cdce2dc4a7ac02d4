/*
 * Binds an AppVideoModel, an artwork key and an ItemClickListener to a video row. mapBindings
 * fills six slots: info layout 0, artwork 1, favorite icon 2, name 3, genres 4, and the id-mapped
 * container 5. Each setter stores its value, ORs a dirty bit and requests a rebind.
 * executeBindings uses the bits to refresh the favorite icon and texts from the model, and the
 * artwork image from the model and the key. The artwork image's click listener is mCallback1, a
 * ClickRouter built with this binding, and onClick hands the current model to the current
 * listener.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.AppVideoModel;
import com.bravarix.live.pro.BR;

import com.bravarix.live.pro.libs.imageloader.ImageViewAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import app.res.AppIds;
import app.res.AppResources;
import app.adapter.ItemClickListener;

/**
 * Binding class with specified Model.
 */
@SuppressWarnings("unused")
public class VideoItemBinding extends BaseVideoItemBinding implements ClickRouter.ClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the container is found by id, and mapBindings places it in slot 5.
        sViewsWithIds.put(AppIds.video_container, 5);
    }

    // listeners
    public final View.OnClickListener mCallback1;

    /**
     * Bits are 0x1 model, 0x2 artwork key, 0x4 listener and 0x8 full invalidate; the constructor's
     * invalidateAll replaces the all-ones start value.
     */
    public long dirtyFlags = -1L;

    public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order (favorite icon, artwork, container,
        // info layout, genres, name), so the slot numbers are not in sequence.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[1]
                , (RelativeLayout) bindings[5]
                , (LinearLayout) bindings[0]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        this.favoriteIcon.setTag(null);
        this.artWorkImage.setTag(null);
        this.infoLayout.setTag(null);
        this.genresText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first binding pass can attach it to artWorkImage.
        mCallback1 = new ClickRouter(this, 1);
        invalidateAll();
    }

    @Override
    public void setModel(AppVideoModel model) {
        video = model;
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
            // No branch in executeBindings tests 0x4, because onClick reads the listener field on
            // each click.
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
        int favoriteIconRes;
        // video.Genre
        String videoGenres = null;
        // favorite icon drawable
        Drawable favoriteIconDrawable = null;
        // video.Name
        String videoName = null;
        // video.isFavorite()
        boolean videoIsFavorite = false;
        // video.artWork(artWorkKey)
        String videoArtWorkArtWorkKey = null;

        // Taking and clearing the flags under the lock lets a setter that runs during the updates
        // below schedule another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // video
        AppVideoModel video = this.video;
        // artWorkKey
        String artWorkKey = this.artWorkKey;

        // 0xb covers a model, key or full-invalidate change, which are the cases that can change
        // the artwork string.
        if ((dirtyFlags & 0xbL) != 0) {
            // 0x9 is video (0x1) or full invalidate (0x8). With a null video, videoIsFavorite
            // stays false and the icon shows favorite_off.
            if ((dirtyFlags & 0x9L) != 0) {
                if (video != null) {
                    videoIsFavorite = video.isFavorite();
                    videoName = video.getName();
                    videoGenres = video.getGenres();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (videoIsFavorite) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // The drawable is resolved from the icon's own context and is later set as the
                // icon's background, not as its image.
                favoriteIconRes = videoIsFavorite ? AppResources.favorite_on : AppResources.favorite_off;
                favoriteIconDrawable = AppCompatResources.getDrawable(this.favoriteIcon.getContext(), favoriteIconRes);
            }
            // This also runs for a key change alone: after setArtWork, with flags 0x2, only this
            // lookup and the image load below happen, and the icon and texts keep their values.
            if (video != null) {
                videoArtWorkArtWorkKey = video.getArtWork(artWorkKey);
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null model both texts are set to null, while the icon still gets the
            // favorite_off drawable.
            ViewBindingAdapter.setBackground(this.favoriteIcon, favoriteIconDrawable);
            TextViewBindingAdapter.setText(this.genresText, videoGenres);
            TextViewBindingAdapter.setText(this.nameText, videoName);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full invalidate, which the constructor triggers, so the first pass
            // connects the click.
            this.artWorkImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // A null artwork string still goes to loadImage together with the placeholder
            // drawable.
            ImageViewAdapter.loadImage(this.artWorkImage, videoArtWorkArtWorkKey, AppCompatResources.getDrawable(this.artWorkImage.getContext(), AppResources.placeholder), null);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // video
        AppVideoModel video = this.video;
        // listener
        ItemClickListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // Receives the model read when the click happens, which may be null.
            listener.onItemClick(video);
        }
    }

    /**
     * Marks all variables in the layout as having potentially been updated.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 alone; because 0x8 is part of both 0x9 and 0xb, the next pass refreshes
            // the icon, texts, artwork and click listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps BR ids to the typed setters; an unknown id leaves the state unchanged and returns
        // false.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((AppVideoModel) variable);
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
        flag 0 (0x1L): video
        flag 1 (0x2L): artWorkKey
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/

}
