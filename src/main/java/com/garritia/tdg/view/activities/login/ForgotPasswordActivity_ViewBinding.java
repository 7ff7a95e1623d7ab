/*
 * Binds ForgotPasswordActivity's e-mail field and recovery button, and sends debounced clicks on
 * the button to recoveryPassword. A missing id or wrong widget type makes binding throw. unbind()
 * nulls both fields and the listener and may be called only once.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so the click listener can be removed after target.mRecoveryButton has been nulled.
   */
  private View recoveryButtonView;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.emailField, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.recoveryButton, "field 'mRecoveryButton' and method 'recoveryPassword'");
    target.mRecoveryButton = Utils.castView(view, R.id.recoveryButton, "field 'mRecoveryButton'", Button.class);
    recoveryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoveryPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // The first call nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mRecoveryButton = null;

    recoveryButtonView.setOnClickListener(null);
    recoveryButtonView = null;
  }
}
