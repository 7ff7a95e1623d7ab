package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.settings.SettingsHeaderItem;

/** Data binding of item_settings_header, a section title of the settings (none for a title of 0). */
public class ItemSettingsHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Nullable
  protected SettingsHeaderItem mViewModel;

  private boolean mDirty = true;

  public ItemSettingsHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    title = root.findViewById(R.id.title);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable SettingsHeaderItem viewModel) {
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
    setViewModel((SettingsHeaderItem) value);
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
    SettingsHeaderItem viewModel = mViewModel;
    int titleResId = viewModel != null ? viewModel.getTitle() : 0;
    if (titleResId == 0) {
      title.setText(null);
    } else {
      title.setText(titleResId);
    }
  }
}
