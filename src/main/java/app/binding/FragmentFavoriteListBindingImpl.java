package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.favorite.list.FavoriteListViewModel;

/**
 * The concrete binding of fragment_favorite_list as the build holds it: the root frame and the list
 * of favorites, which the fragment fills. The first commit's FavoriteListBinding also drives an empty
 * view and the import's loading popup, views that are not in the build (see left-out.txt).
 */
public class FragmentFavoriteListBindingImpl extends FragmentFavoriteListBinding {

  public FragmentFavoriteListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, (FrameLayout) root, root.findViewById(R.id.list_favorites));
    setRootTag(root);
  }

  @Override
  public void setViewModel(@Nullable FavoriteListViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((FavoriteListViewModel) value);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
