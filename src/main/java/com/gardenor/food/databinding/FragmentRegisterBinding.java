/*
 * Two-way wiring of the registration form. The constructor attaches one FieldWatcher per text
 * field and one shared listener to the three check boxes; each writes the new value into a flow of
 * the current view model. bind sends the view model's loading and can-validate flows back into the
 * views. Fields and boxes are matched to their flows by identity, and writes from the views are
 * dropped while no view model is set.
 */
package com.gardenor.food.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import com.garritia.tdg.R;
import com.gardenor.food.auth.register.RegisterViewModel;

import app.binding.ItemStateBinding;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Binding of fragment_register: each field and check box writes its value in the view model, the
 * avatar asks for a picture, the button submits the form, which it allows only once the form is
 * valid and no request is loading.
 */
public class FragmentRegisterBinding extends ItemStateBinding<RegisterViewModel> {
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText passwordConfirmationField;

  @NonNull
  private final EditText nicknameField;

  @NonNull
  private final View avatar;

  @NonNull
  private final View register;

  @NonNull
  private final View loading;

  @NonNull
  private final CompoundButton terms;

  @NonNull
  private final CompoundButton minimalAge;

  @NonNull
  private final CompoundButton newsletter;

  public FragmentRegisterBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root, RegisterViewModel.class, 2);
    scrollView = root.findViewById(R.id.scroll_view);
    emailField = root.findViewById(R.id.email_field);
    passwordField = root.findViewById(R.id.password_field);
    passwordConfirmationField = root.findViewById(R.id.password_confirmation_field);
    nicknameField = root.findViewById(R.id.nickname_field);
    avatar = root.findViewById(R.id.avatar);
    register = root.findViewById(R.id.register);
    loading = root.findViewById(R.id.loading);
    terms = root.findViewById(R.id.terms);
    minimalAge = root.findViewById(R.id.minimal_age);
    newsletter = root.findViewById(R.id.newsletter);
    // The watchers are added before any view model exists; each later edit is forwarded only once
    // getViewModel returns non-null.
    nicknameField.addTextChangedListener(new FieldWatcher(nicknameField));
    emailField.addTextChangedListener(new FieldWatcher(emailField));
    passwordField.addTextChangedListener(new FieldWatcher(passwordField));
    passwordConfirmationField.addTextChangedListener(new FieldWatcher(passwordConfirmationField));
    // One listener serves all three boxes and picks the flow by comparing the button by identity.
    // terms and minimalAge match their own flows, and any other button, here newsletter, writes to
    // getNewsletter.
    CompoundButton.OnCheckedChangeListener checks = (button, checked) -> {
      RegisterViewModel viewModel = getViewModel();
      if (viewModel != null) {
        (button == terms ? viewModel.getTerms() : button == minimalAge ? viewModel.getMinimalAge() : viewModel.getNewsletter()).setValue(checked);
      }
    };
    terms.setOnCheckedChangeListener(checks);
    minimalAge.setOnCheckedChangeListener(checks);
    newsletter.setOnCheckedChangeListener(checks);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view) {
    return new FragmentRegisterBinding(null, view);
  }

  @Override
  protected void bind(@Nullable RegisterViewModel viewModel) {
    // Without a view model nothing is registered or changed, so the views keep their last state
    // and listeners.
    if (viewModel == null) {
      return;
    }
    // Local field ids 0 and 1 name the loading and can-validate flows. Registering under the same
    // id replaces the flow registered there before, so binding a new view model stops observing
    // the old one's flows.
    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModel.getLoading());
    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModel.getCanValidate());
    boolean isLoading = viewModel.getLoading().getValue();
    loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    // Example: loading false with canValidate true enables the button, while loading true disables
    // it whatever canValidate holds.
    register.setEnabled(!isLoading && viewModel.getCanValidate().getValue());
    // These listeners are set on every bind and capture this call's view model, so a click goes to
    // the last one bound.
    avatar.setOnClickListener(v -> viewModel.requestCapturePicture());
    register.setOnClickListener(v -> viewModel.register());
  }

  /**
   * Callers must first check getViewModel for null, since this dereferences it. Any field other
   * than the first three, here passwordConfirmationField, falls through to the confirmation flow.
   */
  private MutableStateFlow<String> valueOf(EditText field) {
    RegisterViewModel viewModel = getViewModel();
    if (field == nicknameField) return viewModel.getNickname();
    if (field == emailField) return viewModel.getEmail();
    if (field == passwordField) return viewModel.getPassword();
    return viewModel.getPasswordConfirmation();
  }

  private final class FieldWatcher implements TextWatcher {
    private final EditText field;

    FieldWatcher(EditText field) {
      this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
      // Ignores edits made while unbound, which also keeps valueOf from seeing a null view model.
      if (getViewModel() != null) {
        valueOf(field).setValue(s.toString());
      }
    }
  }
}
