/*
 * Typed holder for the login_toolbar layout: one MaterialToolbar and a LoginViewModel variable,
 * with no observable-field slots reserved.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.garritia.tdg.R;
import com.gardenor.food.auth.login.LoginViewModel;

public abstract class LoginToolbarBinding extends ViewDataBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  public LoginViewModel mViewModel;

  public LoginToolbarBinding(Object _bindingComponent, View _root,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete binding for login_toolbar; bind returns that subclass, so calls
   * reach it through this type.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @NonNull
  public static LoginToolbarBinding bind(@NonNull View view) {
    return (LoginToolbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_toolbar);
  }
}
