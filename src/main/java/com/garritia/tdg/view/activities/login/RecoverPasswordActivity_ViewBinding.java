/*
 * Connects RecoverPasswordActivity's layout to its fields and handlers. It looks up views by id,
 * assigns them to the activity's package-visible fields, and attaches two listeners: a focus
 * listener that calls onFocusChanged and a debounced click listener that calls recoveryPassword.
 * unbind reverses all of it, and calling it a second time throws.
 */
package com.garritia.tdg.view.activities.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garritia.tdg.R;

public class RecoverPasswordActivity_ViewBinding implements Unbinder {
    private RecoverPasswordActivity target;

    private View pwdFieldView;

    private View recoveryPwdButtonView;

    public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public RecoverPasswordActivity_ViewBinding(final RecoverPasswordActivity target, View source) {
        this.target = target;

        View view;
        // Throws, with this description, if the id is not in the layout.
        view = Utils.findRequiredView(source, R.id.pwdField, "field 'mPassword' and method 'onFocusChanged'");
        target.mPassword = Utils.castView(view, R.id.pwdField, "field 'mPassword'", EditText.class);
        pwdFieldView = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // p1 is true when the field gains focus and false when it loses it.
                target.onFocusChanged(p1);
            }
        });
        target.mPasswordConfirmation = Utils.findRequiredViewAsType(source, R.id.confirmPwdField, "field 'mPasswordConfirmation'", EditText.class);
        view = Utils.findRequiredView(source, R.id.recoveryPwdButton, "field 'mRecoverButton' and method 'recoveryPassword'");
        target.mRecoverButton = Utils.castView(view, R.id.recoveryPwdButton, "field 'mRecoverButton'", Button.class);
        recoveryPwdButtonView = view;
        // The debouncing listener ignores repeat clicks in quick succession, so one tap starts one
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recoveryPassword();
            }
        });
    }

    @Override
    public void unbind() {
        RecoverPasswordActivity target = this.target;
        // target is null after the first unbind, so a second call fails here before anything else
        // is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPassword = null;
        target.mPasswordConfirmation = null;
        target.mRecoverButton = null;

        pwdFieldView.setOnFocusChangeListener(null);
        pwdFieldView = null;
        recoveryPwdButtonView.setOnClickListener(null);
        recoveryPwdButtonView = null;
    }
}
