/*
 * Declares the video detail screen's views and its two bound variables, the video and a plain view
 * click listener. The views are a like button, a share button, a play icon, a poster image, and a
 * description text inside a content column in a nested scroll view. Subclasses implement the
 * setters, which store into mVideo and mClickListener for the getters to read back. inflate builds
 * the fragment_detail_video layout through the data binding library and casts the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.AppVideoModel;
import com.like.LikeButton;

import app.res.AppLayouts;

public abstract class VideoItemBaseBinding extends ViewDataBinding {
  public AppVideoModel mVideo;

  /**
   * This is a plain view listener, unlike the item-click listener types of the row bindings, so it
   * can be set on views directly.
   */
  public View.OnClickListener mClickListener;

  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView posterImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView descriptionText;

  public VideoItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LikeButton likeButton, AppCompatImageView shareButton, AppCompatImageView playIcon,
      AppCompatImageView posterImage, LinearLayout contentLayout, NestedScrollView scrollView,
      AppCompatTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeButton = likeButton;
    this.shareButton = shareButton;
    this.playIcon = playIcon;
    this.posterImage = posterImage;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
  }

  public abstract void setVideo(@Nullable AppVideoModel video);

  @Nullable
  public AppVideoModel getVideo() {
    return mVideo;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static VideoItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is not attached to any parent; the caller adds the returned root to its own
    // hierarchy.
    return (VideoItemBaseBinding) ViewDataBinding.inflateInternal(inflater, AppLayouts.fragment_detail_video, null, false, component)
        ;
  }
}
