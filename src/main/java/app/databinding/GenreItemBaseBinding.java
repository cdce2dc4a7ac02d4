/*
 * Holds the genre tile's title view and two variables, whose getters read the public fields that
 * subclass setters must fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.GenreModel;

import app.adapter.ItemClickListener;

/**
 * Base for a genre tile. mGenreModel and mClickListener hold the values given to the setters.
 */
public abstract class GenreItemBaseBinding extends ViewDataBinding {
  public GenreModel mGenreModel;

  public ItemClickListener mClickListener;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The subclass finds the title view and hands it in, so this class never searches the layout
   * itself.
   */
  public GenreItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * A null genre is allowed; how it is shown is up to the subclass.
   */
  public abstract void setGenreModel(@Nullable GenreModel genreModel);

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
