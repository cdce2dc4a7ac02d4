/*
 * Declares a home-row genre tile binding. The title and root views arrive through the constructor,
 * and the genre and listener are kept in public fields behind abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.GenreModel;

import app.adapter.ItemClickListener;

/**
 * Base for a genre tile in a home row; the holder may set rootLayout's width. mGenreModel and
 * mClickListener hold the values given to the setters.
 */
public abstract class HomeGenreItemBaseBinding extends ViewDataBinding {
  public GenreModel mGenreModel;

  public ItemClickListener mClickListener;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Unlike in GenreItemBaseBinding, the root layout belongs to this base, so code holding this
   * type can reach it to size the tile.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public HomeGenreItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.rootLayout = rootLayout;
  }

  public abstract void setGenreModel(@Nullable GenreModel genreModel);

  /**
   * Returns the field as last stored by the subclass setter, or null before the first set.
   */
  @Nullable
  public GenreModel getGenreModel() {
    return mGenreModel;
  }

  public abstract void setClickListener(@Nullable ItemClickListener clickListener);

  @Nullable
  public ItemClickListener getClickListener() {
    return mClickListener;
  }
}
