package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.settings.account.AccountSettingsViewModel;

import app.coroutines.FlowsKtKt;

/**
 * Binding of activity_settings_account: the member's name, the log-out button (asks through
 * navigationEvents) and the delete button (asks through snackbarEvents), hidden while loading.
 */
public class ActivitySettingsAccountBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final View logoutButton;

  @NonNull
  public final View deleteAccountButton;

  @NonNull
  public final View loading;

  @Nullable
  protected AccountSettingsViewModel mViewModel;

  public ActivitySettingsAccountBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, 2);
    toolbar = root.findViewById(R.id.toolbar);
    userName = root.findViewById(R.id.user_name);
    logoutButton = root.findViewById(R.id.logout_button);
    deleteAccountButton = root.findViewById(R.id.delete_account_button);
    loading = root.findViewById(R.id.loading);
    setRootTag(root);
  }

  public void setViewModel(@Nullable AccountSettingsViewModel viewModel) {
    mViewModel = viewModel;
    requestRebind();
  }

  @Nullable
  public AccountSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == BR.viewModel) {
      setViewModel((AccountSettingsViewModel) value);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    requestRebind();
    return true;
  }

  @Override
  protected void executeBindings() {
    AccountSettingsViewModel viewModel = mViewModel;
    if (viewModel == null) {
      return;
    }
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getUserName());
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModel.isLoading());
    userName.setText(viewModel.getUserName().getValue());
    boolean isLoading = viewModel.isLoading().getValue();
    loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    logoutButton.setEnabled(!isLoading);
    deleteAccountButton.setEnabled(!isLoading);
    logoutButton.setOnClickListener(v -> FlowsKtKt.launchEmit(viewModel.getNavigationEvents(), viewModel));
    deleteAccountButton.setOnClickListener(v -> FlowsKtKt.launchEmit(viewModel.getSnackbarEvents(), viewModel));
  }
}
