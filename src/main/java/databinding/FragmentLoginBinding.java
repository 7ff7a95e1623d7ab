/*
 * Binds the login screen by hand over ItemStateBinding. The constructor looks up the views and
 * attaches a watcher to each text field. bind(viewModel) pushes the model's values and loading
 * state into the views and sets the click listeners. The watchers write typed text back to
 * whichever view model the binding holds at that moment. Registering the loading flow at id 0
 * makes the binding run again whenever loading changes, so the buttons and the spinner follow it.
 */
package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.food.auth.login.LoginViewModel;

import app.binding.ItemStateBinding;

/**
 * Binding of fragment_login: the e-mail and password fields write the view model's values, each
 * button calls its action, and the buttons are disabled while a sign-in is loading.
 */
public class FragmentLoginBinding extends ItemStateBinding<LoginViewModel> {
  @NonNull
  public final EditText email;

  @NonNull
  public final EditText password;

  @NonNull
  public final View login;

  @NonNull
  public final View loginGoogle;

  @NonNull
  public final View loginFacebook;

  @NonNull
  public final View forgottenPassword;

  @NonNull
  public final View register;

  @NonNull
  public final View settings;

  @NonNull
  public final View home;

  @NonNull
  public final View loading;

  public FragmentLoginBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, LoginViewModel.class, 1);
    email = root.findViewById(R.id.email);
    password = root.findViewById(R.id.password);
    login = root.findViewById(R.id.login);
    loginGoogle = root.findViewById(R.id.login_google);
    loginFacebook = root.findViewById(R.id.login_facebook);
    forgottenPassword = root.findViewById(R.id.forgotten_password);
    register = root.findViewById(R.id.register);
    settings = root.findViewById(R.id.settings);
    home = root.findViewById(R.id.open_home);
    loading = root.findViewById(R.id.loading);
    // The watchers are added once here rather than in bind, so rebinding does not stack them. The
    // true argument marks the e-mail watcher.
    email.addTextChangedListener(new FieldWatcher(true));
    password.addTextChangedListener(new FieldWatcher(false));
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View view) {
    return new FragmentLoginBinding(null, view);
  }

  @Override
  protected void bind(@Nullable LoginViewModel viewModel) {
    // With no view model, the views keep what they show and no listeners are set.
    if (viewModel == null) {
      return;
    }
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getLoading());
    // Typed text reaches the model through the watchers, so on the next pass the values already
    // match and setText leaves the fields alone.
    setText(email, viewModel.getEmail().getValue());
    setText(password, viewModel.getPassword().getValue());
    // Read after registration, the flow's current value decides the spinner and the buttons.
    boolean isLoading = viewModel.getLoading().getValue();
    loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    // Only these four are disabled while loading; the forgotten-password, settings and home views
    // stay clickable.
    for (View button : new View[] {login, loginGoogle, loginFacebook, register}) {
      button.setEnabled(!isLoading);
    }
    // The listeners are set again on each pass. Each one replaces the previous listener and
    // captures this view model.
    login.setOnClickListener(v -> viewModel.login());
    loginGoogle.setOnClickListener(v -> viewModel.loginWithGoogle());
    loginFacebook.setOnClickListener(v -> viewModel.loginWithFacebook());
    forgottenPassword.setOnClickListener(v -> viewModel.openForgottenPassword());
    register.setOnClickListener(v -> viewModel.openRegister());
    settings.setOnClickListener(v -> viewModel.openSettings());
    home.setOnClickListener(v -> viewModel.openHome());
  }

  /** Sets the field's text only when it differs, so typing keeps its cursor. */
  private static void setText(TextView view, @Nullable String value) {
    // A null value shows as an empty field.
    String text = value == null ? "" : value;
    // contentEquals compares characters with the field's current Editable.
    if (!text.contentEquals(view.getText())) {
      view.setText(text);
    }
  }

  private final class FieldWatcher implements TextWatcher {
    private final boolean isEmail;

    FieldWatcher(boolean isEmail) {
      this.isEmail = isEmail;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
      // The model is read at each change, so the watcher follows a view model swapped in after
      // construction; before one is bound, typing is not recorded.
      LoginViewModel viewModel = getViewModel();
      if (viewModel != null) {
        (isEmail ? viewModel.getEmail() : viewModel.getPassword()).setValue(s.toString());
      }
    }
  }
}
