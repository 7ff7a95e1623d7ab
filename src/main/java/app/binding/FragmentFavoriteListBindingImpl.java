package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.design.LoadingPopup;
import com.gardenor.food.favorite.list.FavoriteListViewModel;

/**
 * The concrete binding of fragment_favorite_list as the build holds it: the root frame, the list of
 * favorites, which the fragment fills, and the popup of the favorites' download, shown with its
 * percentage while the download runs. The first commit's FavoriteListBinding also drives an empty
 * view, which is not in the build (see left-out.txt).
 */
public class FragmentFavoriteListBindingImpl extends FragmentFavoriteListBinding {
  @NonNull
  public final LoadingPopup loadingPopup;

  private boolean dirty = true;

  public FragmentFavoriteListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, (FrameLayout) root, root.findViewById(R.id.list_favorites));
    loadingPopup = root.findViewById(R.id.loading_popup);
    setRootTag(root);
  }

  @Override
  public void setViewModel(@Nullable FavoriteListViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public synchronized boolean hasPendingBindings() {
    return dirty;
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
    synchronized (this) {
      dirty = true;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    FavoriteListViewModel viewModel = mViewModel;
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel != null ? viewModel.getImporting() : null);
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModel != null ? viewModel.getImportProgress() : null);
    if (viewModel == null) return;
    loadingPopup.setVisibility(viewModel.getImporting().getValue() ? View.VISIBLE : View.GONE);
    Integer percentage = viewModel.getImportProgress().getValue();
    loadingPopup.setPercentage(percentage != null ? percentage : 0);
  }
}
