/*
 * Runs the data-binding cycle for an episode row. Each setter stores a variable, marks a dirty bit
 * and asks for a rebind, and executeBindings later writes only what the bits call for. The
 * constructor finds the four views with mapBindings, clears the tags of the bound ones and starts
 * with a full rebind. Clicks come back through a ClickRouter to onClick, which passes the current
 * episode to the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.data.model.EpisodeModel;
import com.bravarix.live.pro.BR;

import app.adapter.ItemClickListener;
import app.res.AppIds;

/**
 * Binds an episode to a row: its name and date. A click on the row goes to the listener with the
 * episode.
 */
public class ItemAppEpisodeBinding extends EpisodeItemBaseBinding implements ClickRouter.ClickListener {
  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the duration text has no expression, so it is found by id. Slots 0–2 are found by tag.
    sViewsWithIds.put(AppIds.durationText, 3);
  }

  @NonNull
  public final View.OnClickListener mCallback1;

  /**
   * Starts with every bit set until invalidateAll in the constructor replaces it with the
   * full-rebind bit.
   */
  public long dirtyFlags = -1;

  public ItemAppEpisodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public ItemAppEpisodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (RelativeLayout) bindings[0],
        (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
    // The tags only served mapBindings in finding these views, so they are cleared once the views
    // are held.
    this.titleText.setTag(null);
    this.rootLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.setRootTag(root);
    mCallback1 = new ClickRouter(this, 1);
    invalidateAll();
  }

  @Override
  public void setEpisode(@Nullable EpisodeModel Episode) {
    this.mEpisode = Episode;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.episode);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable ItemClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
        // The listener is read only when a click happens.
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.episode == variableId) {
      setEpisode((EpisodeModel) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((ItemClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Dirty bits: 0x1 episode, 0x2 click listener, 0x4 full rebind.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        // The flags are taken and cleared under the lock, so a setter that runs during this pass
        // marks its bit for the next one.
        this.dirtyFlags = 0;
    }
    EpisodeModel episode = mEpisode;
    String episodeName = null;
    String episodeStrDate = null;

    // The mask 0x5 is the episode bit or a full rebind. After only setClickListener the flags are
    // 0x2, and 0x2 & 0x5 is 0, so the texts are left alone.
    if ((dirtyFlags & 0x5L) != 0) {
      // A null episode leaves both texts null, which clears the row.
      if (episode != null) {
        episodeName = episode.getName();
        episodeStrDate = episode.getStrDate();
      }
    }
    // mCallback1 never changes, so the listener is attached only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
        this.rootLayout.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, episodeName);
        TextViewBindingAdapter.setText(this.subtitleText, episodeStrDate);
    }
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // Both fields are read at click time, so a listener set after binding is still used; the
    // episode handed over may be null.
    EpisodeModel episode = mEpisode;
    ItemClickListener clickListener = mClickListener;
    if (clickListener != null) {
        clickListener.onItemClick(episode);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
