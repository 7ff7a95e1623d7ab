/*
 * Connects RegisterActivity's fields to views in its layout and forwards view events to its
 * methods. Focus changes on the five text fields go to the matching LostFocus handlers, and clicks
 * on the birthday field and the three buttons go to showDatePickerDialog, femaleSelected,
 * maleSelected and register. Each view that gets a listener is also kept in a field so unbind()
 * can detach it. unbind() clears the activity's view fields and those listeners once and throws on
 * a second call; RegisterActivity.onDestroy calls it through the Unbinder returned by
 * ButterKnife.bind.
 */
package com.garritia.tdg.view.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Each view that gets a listener is kept only so unbind() can remove that listener later.
   */
  private View view2131231044;

  private View view2131230882;

  private View view2131231070;

  private View view2131230841;

  private View view2131230769;

  private View view2131230899;

  private View view2131231025;

  private View view2131231095;

  /**
   * Looks views up under the window's decor view, so it must run after setContentView has inflated
   * the layout.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, quoting the given description, when the id is missing or the
    // view has the wrong type, so every one of these views must exist in the layout.
    view = Utils.findRequiredView(source, R.id.nameField, "field 'mName' and method 'nameLostFocus'");
    target.mName = Utils.castView(view, R.id.nameField, "field 'mName'", EditText.class);
    view2131231044 = view;
    // The gained-or-lost flag is passed on unchanged; the activity method decides to act only on
    // loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.nameLostFocus(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.emailField, "field 'mEmail' and method 'emailLostFocus'");
    target.mEmail = Utils.castView(view, R.id.emailField, "field 'mEmail'", EditText.class);
    view2131230882 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.emailLostFocus(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordField, "field 'mPassword' and method 'passwordLostFocus'");
    target.mPassword = Utils.castView(view, R.id.passwordField, "field 'mPassword'", EditText.class);
    view2131231070 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.passwordLostFocus(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmationPasswordField, "field 'mPasswordConfirmation' and method 'passwordConfirmationLostFocus'");
    target.mPasswordConfirmation = Utils.castView(view, R.id.confirmationPasswordField, "field 'mPasswordConfirmation'", EditText.class);
    view2131230841 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.passwordConfirmationLostFocus(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthdayField, "field 'mBirthday', method 'showDatePickerDialog', and method 'birthdayLostFocus'");
    target.mBirthday = Utils.castView(view, R.id.birthdayField, "field 'mBirthday'", EditText.class);
    view2131230769 = view;
    // DebouncingOnClickListener ignores a click that arrives before its reset runs on the main
    // thread, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePickerDialog();
      }
    });
    // This field has both a click and a focus listener, so one tap can both focus and click it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.birthdayLostFocus(p1);
      }
    });
    // The checkbox has no handler, so it is found and cast in one step and not stored for
    // unbinding.
    target.mNewsLetter = Utils.findRequiredViewAsType(source, R.id.confirmNewsLetter, "field 'mNewsLetter'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.femaleButton, "field 'mFemale' and method 'femaleSelected'");
    target.mFemale = Utils.castView(view, R.id.femaleButton, "field 'mFemale'", Button.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.femaleSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.maleButton, "field 'mMale' and method 'maleSelected'");
    target.mMale = Utils.castView(view, R.id.maleButton, "field 'mMale'", Button.class);
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maleSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'mRegisterButton' and method 'register'");
    target.mRegisterButton = Utils.castView(view, R.id.registerButton, "field 'mRegisterButton'", Button.class);
    view2131231095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets its response handlers see mRegisterButton as null
    // and stop.
    target.mName = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mPasswordConfirmation = null;
    target.mBirthday = null;
    target.mNewsLetter = null;
    target.mFemale = null;
    target.mMale = null;
    target.mRegisterButton = null;

    view2131231044.setOnFocusChangeListener(null);
    view2131231044 = null;
    view2131230882.setOnFocusChangeListener(null);
    view2131230882 = null;
    view2131231070.setOnFocusChangeListener(null);
    view2131231070 = null;
    view2131230841.setOnFocusChangeListener(null);
    view2131230841 = null;
    // The birthday field got two listeners, so both are removed.
    view2131230769.setOnClickListener(null);
    view2131230769.setOnFocusChangeListener(null);
    view2131230769 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
  }
}
