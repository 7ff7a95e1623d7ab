/*
 * Binds EnterWithEmailActivity's two text fields and its enter button, and routes clicks on the
 * enter and forgot-password views to enterWithEmail and forgotPassword. Every lookup is required,
 * so a missing id or wrong widget type throws at bind time. unbind() clears the fields and both
 * listeners and may run only once.
 */
package com.garritia.tdg.view.activities.login;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class EnterWithEmailActivity_ViewBinding implements Unbinder {
  private EnterWithEmailActivity target;

  /**
   * The click views are held here so their listeners can be removed after the target's fields are
   * nulled; forgotPassword has no field on the activity at all.
   */
  private View enterButtonView;
  private View forgotPasswordView;

  @UiThread
  public EnterWithEmailActivity_ViewBinding(EnterWithEmailActivity target) {
    // Searches from the decor view, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterWithEmailActivity_ViewBinding(final EnterWithEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.emailField, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.passwordField, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.enterButton, "field 'mEnterButton' and method 'enterWithEmail'");
    target.mEnterButton = Utils.castView(view, R.id.enterButton, "field 'mEnterButton'", Button.class);
    enterButtonView = view;
    // The debounce stops a quick double tap from starting two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterWithEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'forgotPassword'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterWithEmailActivity target = this.target;
    // Nulling target on the first call makes any repeat call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPassword = null;
    target.mEnterButton = null;

    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
