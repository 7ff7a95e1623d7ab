/*
 * Binds the views of RecoverPasswordActivity with ButterKnife. The binder writes the activity's
 * package-private view fields directly. It also routes the password field's focus changes to
 * onFocusChanged and the recovery button's clicks to recoveryPassword. bind returns an
 * InnerUnbinder that does all of this in its constructor and keeps the two views that carry
 * listeners. unbind later clears the fields and the listeners, and it works only once.
 */
package com.garritia.tdg.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garritia.tdg.R;

public class RecoverPasswordActivity$$ViewBinder<T extends RecoverPasswordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The Finder decides how views are looked up in the source object, and the work happens in the
    // constructor before this returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the two listener-carrying views, so unbind can detach exactly what the
   * constructor attached.
   */
  protected static class InnerUnbinder<T extends RecoverPasswordActivity> implements Unbinder {
    protected T target;

    private View pwdFieldView;

    private View recoveryButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails at bind time if the id is missing, so a layout without pwdField
      // cannot bind silently.
      view = finder.findRequiredView(source, R.id.pwdField, "field 'mPassword' and method 'onFocusChanged'");
      target.mPassword = (EditText) finder.castView(view, R.id.pwdField, "field 'mPassword'");
      pwdFieldView = view;
      view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          // Only the focus flag is forwarded, so onFocusChanged sees nothing of which view
          // changed.
          target.onFocusChanged(p1);
        }
      });
      // This field has no listener, so its view is not kept for unbind.
      target.mPasswordConfirmation = finder.findRequiredViewAsType(source, R.id.confirmPwdField, "field 'mPasswordConfirmation'", EditText.class);
      view = finder.findRequiredView(source, R.id.recoveryPwdButton, "field 'mRecoverButton' and method 'recoveryPassword'");
      target.mRecoverButton = (Button) finder.castView(view, R.id.recoveryPwdButton, "field 'mRecoverButton'");
      recoveryButtonView = view;
      // The debouncing listener filters rapid repeat taps, so one burst of taps starts a single
      // recovery request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.recoveryPassword();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks a binder already unbound, so a second unbind throws instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPassword = null;
      target.mPasswordConfirmation = null;
      target.mRecoverButton = null;

      // The listeners are detached as well as the fields nulled, so later events cannot reach an
      // activity whose fields are already null.
      pwdFieldView.setOnFocusChangeListener(null);
      pwdFieldView = null;
      recoveryButtonView.setOnClickListener(null);
      recoveryButtonView = null;

      this.target = null;
    }
  }
}
