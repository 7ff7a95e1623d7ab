package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritia.tdg.R;
import com.gardenor.core.list.BR;
import com.gardenor.food.settings.SettingsItemViewModel;

/**
 * Data binding of item_settings, a settings entry's row: its label; a tap opens the entry. The
 * premium rows bind the same way (ItemSettingsPremiumBinding, ItemSettingsPremiumUnsubscribeBinding).
 */
public class ItemSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Nullable
  protected SettingsItemViewModel mViewModel;

  private boolean mDirty = true;

  public ItemSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    title = root.findViewById(R.id.title);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable SettingsItemViewModel viewModel) {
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
    setViewModel((SettingsItemViewModel) value);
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
    SettingsItemViewModel viewModel = mViewModel;
    if (viewModel == null) {
      title.setText(null);
      getRoot().setOnClickListener(null);
    } else {
      title.setText(viewModel.getText());
      getRoot().setOnClickListener(v -> viewModel.onClick());
    }
  }
}
