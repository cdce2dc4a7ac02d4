/*
 * Shows an AppVideoModel in a detail layout: the like state, the poster loaded with a placeholder,
 * a formatted description, and the visibility of the description row with its duration text and
 * two dividers. The views arrive from mapBindings as ten slots. Seven of them go to the
 * VideoItemBaseBinding constructor, and the rest are kept here. setVideo and setClickListener
 * store their value in the inherited fields, set a dirty bit and request a rebind, and
 * executeBindings applies only the groups whose bits are set. The one View.OnClickListener is
 * attached to both the share button and the content layout, so a listener that must tell them
 * apart has to look at the clicked view.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.AppVideoModel;
import com.like.LikeButton;
import com.bravarix.live.pro.BR;

import com.bravarix.live.pro.libs.imageloader.ImageViewAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.util.SeasonFormatter;
import androidx.appcompat.content.res.AppCompatResources;
import app.res.AppIds;
import app.res.AppResources;

/**
 * Binds a video to the item: poster, liked state and description. One listener handles both the
 * share button and the content area.
 */
public class VideoDetailBinding extends VideoItemBaseBinding {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the play icon is found by id. The other bound views are found by their tags, which the
    // constructor clears.
    sViewsWithIds.put(AppIds.playIcon, 9);
  }

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Starts with every bit set. The constructor's invalidateAll replaces it with 0x4.
   */
  public long dirtyFlags = -1;

  public VideoDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root at 0 and views 1–9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public VideoDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order must follow the base constructor's parameters. Slots 1, 4 and 9 are all
    // AppCompatImageView, so swapping two of them would compile and run without a
    // ClassCastException.
    super(bindingComponent, root, 0, (LikeButton) bindings[2], (AppCompatImageView) bindings[4],
        (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[1], (LinearLayout) bindings[3],
        (NestedScrollView) bindings[0], (AppCompatTextView) bindings[7]		);
    this.likeButton.setTag(null);
    this.shareButton.setTag(null);
    this.posterImage.setTag(null);
    this.contentLayout.setTag(null);
    this.scrollView.setTag(null);
    // durationText and the two dividers are kept in this class. executeBindings shows and hides
    // them together with the description.
    this.durationText = (AppCompatTextView) bindings[5];
    this.durationText.setTag(null);
    this.divider1 = (View) bindings[6];
    this.divider1.setTag(null);
    this.divider2 = (View) bindings[8];
    this.divider2.setTag(null);
    this.descriptionText.setTag(null);
    this.setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets bit 0x1, so the next pass refreshes the video-driven views. The listener bit is left
   * unchanged.
   */
  @Override
  public void setVideo(@Nullable AppVideoModel Video) {
    this.mVideo = Video;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Sets only bit 0x2, so changing the listener reattaches the click handlers without reloading
   * the poster or resetting the like button.
   */
  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Dirty bits: 0x1 video, 0x2 click listener, 0x4 full rebind.
    long dirtyFlags = 0;
    // Flags are copied and reset under the lock. A setter that runs during this pass then marks
    // the binding dirty again instead of having its change lost.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    // Each field is read once. A later change is picked up on the following pass, because its
    // setter sets a dirty bit again.
    AppVideoModel video = mVideo;
    View.OnClickListener clickListener = mClickListener;
    // Stays 0 without a video, so the like button below is set to not liked.
    int videoFavorite = 0;
    String videoImg = null;
    CharSequence videoDes = null;
    String videoDescription = null;
    boolean videoDescriptionNullOut = false;

    // 0x5 is the video bit or the full-rebind bit. The first pass after construction therefore
    // fills the views even if setVideo was never called.
    if ((dirtyFlags & 0x5L) != 0) {

      if (video != null) {
        // A video whose image is null passes null to the loader, the same as a missing video.
        videoImg = video.getImg();
        videoFavorite = video.isFavorite()
            ? 1
            : 0;
        videoDescription = video.getDes();
      }
      // The formatter gets null when there is no video or no description.
      videoDes = SeasonFormatter.format(videoDescription);
      // A null or empty description hides the duration, both dividers and the description. For
      // example, des = "" gives GONE.
      videoDescriptionNullOut = TextUtils.isEmpty(videoDescription);
      if ((dirtyFlags & 0x5L) != 0) {
        dirtyFlags |= videoDescriptionNullOut
            ? 0x10L
            : 0x8L;
      }
    }
    int descriptionVisibility = 0;
    if ((dirtyFlags & 0x5L) != 0) {
      // Example: a video whose des is "Ep 3" gives VISIBLE. A null video leaves the description
      // null and gives GONE.
      descriptionVisibility = videoDescriptionNullOut
          ? View.GONE
          : View.VISIBLE;
    }
    // Without a video, the like button is unset, the poster gets a null image url with the
    // placeholder drawable, and the description views are hidden.
    if ((dirtyFlags & 0x5L) != 0) {
        this.likeButton.setLiked(videoFavorite != 0);
        // The placeholder drawable is looked up from the poster's own context on every pass that
        // covers the video bit.
        ImageViewAdapter.loadImage(this.posterImage, videoImg, AppCompatResources.getDrawable(this.posterImage.getContext(), AppResources.placeholder), null);
        this.durationText.setVisibility(descriptionVisibility);
        this.divider1.setVisibility(descriptionVisibility);
        this.divider2.setVisibility(descriptionVisibility);
        this.descriptionText.setVisibility(descriptionVisibility);
        // The text is replaced even when the views are hidden, so a hidden view never keeps the
        // previous video's description.
        TextViewBindingAdapter.setText(this.descriptionText, videoDes);
    }
    // 0x6 is the listener bit or the full-rebind bit. A null listener removes the click listener
    // from both views.
    if ((dirtyFlags & 0x6L) != 0) {
        this.shareButton.setOnClickListener(clickListener);
        this.contentLayout.setOnClickListener(clickListener);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true while any bit, including the listener bit alone, is waiting for a pass.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * 0x4 alone is the full rebind. Both the 0x5 and 0x6 masks in the pass include it, so everything
   * is applied.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags =0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Goes through the setters so that the dirty bits get set. An unknown id returns false and
    // changes nothing.
    boolean variableSet = true;
    if (BR.video == variableId) {
      setVideo((AppVideoModel) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The base constructor is given 0 tracked fields, so there is no field change to handle.
    return false;
  }
}
