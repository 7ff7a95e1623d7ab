/*
 * Holds the login toolbar and accepts the login view model, which it only stores: every rebind
 * hook is empty and nothing is ever pending.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritia.tdg.BR;
import com.garritia.tdg.R;
import com.gardenor.food.auth.login.LoginViewModel;

/** The concrete binding of login_toolbar: it keeps the login's view model; the toolbar fills nothing from it. */
public class LoginToolbarBindingImpl extends LoginToolbarBinding {
  public LoginToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, root.findViewById(R.id.toolbar));
    // Tags the root so the binding can be found again from its view.
    setRootTag(root);
  }

  @Override
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    // The value is only stored, and no rebind is requested, since no view reads it.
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
    // A value of another type makes the cast throw.
    setViewModel((LoginViewModel) value);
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
