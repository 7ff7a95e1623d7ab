package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.design.DesignImageView;

import app.design.listeners.DocumentViewModel;

/**
 * Data binding of item_category, a square card of a strip (a brand channel's product, a search
 * category): the item's picture over its title; a tap hands the click to the item.
 */
public class ItemCategoryBinding extends ViewDataBinding {
  @NonNull
  public final DesignImageView image;

  @NonNull
  public final TextView title;

  @Nullable
  protected DocumentViewModel mViewModel;

  // Bit 0: the item changed; bit 1: the click listener is to be attached.
  private long mDirtyFlags = -1L;

  public ItemCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    image = root.findViewById(R.id.image);
    title = root.findViewById(R.id.title);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable DocumentViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((DocumentViewModel) value);
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    DocumentViewModel viewModel = mViewModel;
    if ((dirtyFlags & 3L) != 0L) {
      image.setImage(viewModel != null ? viewModel.getImageSource() : null);
      title.setText(viewModel != null ? viewModel.getTitle() : null);
    }
    if ((dirtyFlags & 2L) != 0L) {
      getRoot().setOnClickListener(v -> {
        DocumentViewModel item = mViewModel;
        if (item != null) {
          item.onClick();
        }
      });
    }
  }
}
