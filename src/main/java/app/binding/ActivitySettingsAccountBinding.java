/*
 * Binds the account settings screen to an AccountSettingsViewModel. bind registers the user name
 * flow in slot 0 and the loading flow in slot 1. It copies their current values into the name
 * text, the spinner and the two buttons. Each button's tap goes through FlowsKtKt.launchEmit with
 * one of the view model's event flows and the view model.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.food.settings.account.AccountSettingsViewModel;

import app.coroutines.FlowsKtKt;

/**
 * Binding of activity_settings_account: the member's name, the log-out button (asks through
 * navigationEvents) and the delete button (asks through snackbarEvents), hidden while loading.
 */
public class ActivitySettingsAccountBinding extends ItemStateBinding<AccountSettingsViewModel> {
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

  public ActivitySettingsAccountBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, AccountSettingsViewModel.class, 2);
    toolbar = root.findViewById(R.id.toolbar);
    userName = root.findViewById(R.id.user_name);
    logoutButton = root.findViewById(R.id.logout_button);
    deleteAccountButton = root.findViewById(R.id.delete_account_button);
    loading = root.findViewById(R.id.loading);
  }

  @Override
  protected void bind(@Nullable AccountSettingsViewModel viewModel) {
    // For a null view model nothing is bound, and the earlier text, enabled state and listeners
    // stay in place.
    if (viewModel == null) {
      return;
    }
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getUserName());
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModel.isLoading());
    userName.setText(viewModel.getUserName().getValue());
    // The loading value is read once per bind. While it is true the spinner shows and both buttons
    // are disabled, so neither log-out nor deletion can be asked mid-load. When it is false, GONE
    // hides the spinner and frees its space.
    boolean isLoading = viewModel.isLoading().getValue();
    loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    logoutButton.setEnabled(!isLoading);
    deleteAccountButton.setEnabled(!isLoading);
    logoutButton.setOnClickListener(v -> FlowsKtKt.launchEmit(viewModel.getNavigationEvents(), viewModel));
    deleteAccountButton.setOnClickListener(v -> FlowsKtKt.launchEmit(viewModel.getSnackbarEvents(), viewModel));
  }
}
