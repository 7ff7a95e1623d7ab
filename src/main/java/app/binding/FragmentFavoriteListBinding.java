/*
 * Declares the abstract data-binding holder for the favorites fragment layout, exposing its root
 * frame, the favorites RecyclerView and the current model. A concrete subclass supplies
 * setViewModel and the update logic.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.gardenor.food.favorite.list.FavoriteListViewModel;

public abstract class FragmentFavoriteListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView favoritesList;

  @NonNull
  public final FrameLayout rootFrame;

  @Nullable
  public FavoriteListViewModel mViewModel;

  public FragmentFavoriteListBinding(Object _bindingComponent, View _root,
      FrameLayout rootFrame, RecyclerView favoritesList) {
    // Six observed slots, matching the six model flows the subclass registers under local field
    // ids 0 to 5.
    super(_bindingComponent, _root, 6);
    this.rootFrame = rootFrame;
    this.favoritesList = favoritesList;
  }

  public abstract void setViewModel(@Nullable FavoriteListViewModel viewModel);

  @NonNull
  public static FragmentFavoriteListBinding bind(@NonNull View view) {
    return (FragmentFavoriteListBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_favorite_list);
  }
}
