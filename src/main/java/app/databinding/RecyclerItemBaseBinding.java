/*
 * Declares the four views of a section row (a title, a subtitle, a ripple layout and a nested
 * recycler) with no bound variables. Subclasses resolve the views and pass them in. The fields are
 * final, so each binding keeps the same view objects for its whole life.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bravarix.live.pro.libs.view.AppRecyclerView;

public abstract class RecyclerItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppRecyclerView recyclerView;

  @NonNull
  public final MaterialRippleLayout rippleLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  public RecyclerItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppRecyclerView recyclerView, MaterialRippleLayout rippleLayout,
      AppCompatTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.rippleLayout = rippleLayout;
    this.subtitleText = subtitleText;
  }
}
