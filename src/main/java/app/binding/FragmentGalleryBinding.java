package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.R;
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel;

import app.coroutines.FlowsKtKt;

/**
 * Data binding of fragment_gallery: a recipe's photos and the close button, which tells the view
 * model's photoEvents (the screen closes on it).
 */
public class FragmentGalleryBinding extends ItemStateBinding<RecipeImagesListViewModel> {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View close;

  public FragmentGalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, RecipeImagesListViewModel.class, 0);
    list = root.findViewById(R.id.list);
    close = root.findViewById(R.id.close);
    invalidateAll();
  }

  /** The binding of an inflated fragment_gallery (the fragment's view binding property calls it). */
  @NonNull
  public static FragmentGalleryBinding bind(@NonNull View view) {
    return new FragmentGalleryBinding(null, view);
  }

  @Override
  protected void bind(@Nullable RecipeImagesListViewModel viewModel) {
    close.setOnClickListener(viewModel == null ? null : v -> FlowsKtKt.launchEmit(viewModel.getPhotoEvents(), viewModel));
  }
}
