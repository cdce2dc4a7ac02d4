/*
 * Declares the views of an episode row (title, duration and subtitle text, plus the root layout)
 * and its two bound variables. Subclasses implement the setters, which must store into mEpisode
 * and mClickListener. The getters only read those fields, so they return null until a setter has
 * run.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.EpisodeModel;

import app.adapter.ItemClickListener;

public abstract class EpisodeItemBaseBinding extends ViewDataBinding {
  public EpisodeModel mEpisode;

  public ItemClickListener mClickListener;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView subtitleText;

  public EpisodeItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, RelativeLayout rootLayout, AppCompatTextView durationText,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.rootLayout = rootLayout;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
  }

  public abstract void setEpisode(@Nullable EpisodeModel Episode);

  @Nullable
  public EpisodeModel getEpisode() {
    return mEpisode;
  }

  /**
   * This is the same item-click listener type that the package row uses for its container taps.
   */
  public abstract void setClickListener(@Nullable ItemClickListener clickListener);

  @Nullable
  public ItemClickListener getClickListener() {
    return mClickListener;
  }
}
