package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.recipe.gallery.RecipeImagesListViewModel;

import app.coroutines.FlowsKtKt;

/**
 * Data binding of fragment_gallery: a recipe's photos and the close button, which tells the view
 * model's photoEvents (the screen closes on it).
 */
public class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View close;

  @Nullable
  protected RecipeImagesListViewModel mViewModel;

  private boolean mDirty = true;

  public FragmentGalleryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    list = root.findViewById(R.id.list);
    close = root.findViewById(R.id.close);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable RecipeImagesListViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((RecipeImagesListViewModel) value);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirty = false;
    }
    RecipeImagesListViewModel viewModel = mViewModel;
    close.setOnClickListener(viewModel == null ? null : v -> FlowsKtKt.launchEmit(viewModel.getPhotoEvents(), viewModel));
  }
}
