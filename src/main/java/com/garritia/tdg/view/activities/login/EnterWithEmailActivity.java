/*
 * Signs a user in with e-mail and password. The e-mail field is prefilled from the "email" intent
 * extra. enterWithEmail validates both fields, locks the button, shows a blocking progress dialog
 * and sends the credentials through UserRepository, whose reply arrives on a main-thread Handler.
 * On success the user is put on this activity's intent as "user", analytics user properties are
 * sent, and the activity finishes with RESULT_OK. On error a toast is shown and the button is
 * unlocked. The view fields are set by ButterKnife.bind in onCreate and nulled by unbind in
 * onDestroy.
 */
package com.garritia.tdg.view.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * Login Activity with email and password
 */

public class EnterWithEmailActivity extends AbstractActivity {


    /**
     * Filled in by EnterWithEmailActivity_ViewBinding; null before bind and after onDestroy.
     */
    EditText mEmail;

    EditText mPassword;
    Button mEnterButton;

    private Unbinder mUnbinder;
    /**
     * Holds the e-mail from the intent until a submit overwrites it; forgotPassword reads it from
     * here, not from the field.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUser = new User();

        setContentView(R.layout.activity_enter_with_email);
        // The views must be bound before any of the lines below touch mEmail or mPassword.
        mUnbinder = ButterKnife.bind(this);

        super.createActionBar(MaterialMenuDrawable.IconState.ARROW);

        mPassword.setTypeface(Typeface.DEFAULT);
        mPassword.setTransformationMethod(new PasswordTransformationMethod());

        // If the extra is absent, the email is null, the field shows empty and mUser's email stays
        // null.
        String email = getIntent().getStringExtra("email");
        mEmail.setText(email);
        mUser.setEmail(email);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GaTracker.sendScreenView(this, "/auth/login");
    }

    @Override
    protected void onDestroy() {
        // Unbinding first nulls the view fields, which is what the Handler checks to discard late
        // replies.
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void enterWithEmail() {
        boolean hasError = false;
        Validation validation = new Validation(this);
        // hasError is placed after the call, so both validations always run and both fields can
        // show their errors at once. For example, a bad e-mail gives true, and hasText still runs
        // on the password.
        hasError = !validation.isEmailAddress(this.mEmail, true) || hasError;
        hasError = !validation.hasText(mPassword) || hasError;

        if (hasError) return;

        // Values are copied at submit time because the prefilled e-mail may have been edited.
        mUser.setPassword(mPassword.getText().toString());
        mUser.setEmail(mEmail.getText().toString());

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);

        // Blocks a second submission while a request is in flight; the Handler turns it back on.
        mEnterButton.setEnabled(false);


        GaTracker.sendEvent("authentication", new HashMap<String, String>() {{
            put("action", "signin");
            put("label", "account");
        }});

        // Non-cancelable, so the user cannot leave the screen until the reply dismisses it.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        // Created on the main thread with no Looper argument, so handleMessage runs on the UI
        // thread and may touch views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Views are nulled by unbind in onDestroy; a reply arriving after that is dropped.
                if (mEnterButton == null) return;
                dialog.dismiss();

                // Each reply from UserRepository is expected to carry a RetrofitMessage in
                // msg.obj.
                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;

                if (!retMessage.isError()) {
                    User user = (User) retMessage.getObject();
                    // The caller receives the user as the extra "user" on this activity's own
                    // intent.
                    getIntent().putExtra("user", user);

                    // Any exception while building or sending the properties is logged, and the
                    // login still completes.
                    try {
                        Map<String, String> userProperties = new HashMap<>();
                        userProperties.put("user_name", user.getName());
                        userProperties.put("user_idd", user.getId() + "");
                        userProperties.put("birthday", user.getBirthday() != null ? user.getBirthday().toString() : "");
                        // A gender of 0 maps to FEMALE and any other value maps to MALE.
                        userProperties.put("gender", user.getGender() == 0 ? "FEMALE" : "MALE");
                        userProperties.put("lang", Locale.getDefault().getLanguage());
                        userProperties.put("app_version", "3.3.5d");
                        GaTracker.sendUserProperties(userProperties);

                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                } else {
                    // A failed reply that still carries an object shows the fixed
                    // R.string.login_email text; otherwise the server's message is shown.
                    Toast.makeText(EnterWithEmailActivity.this, retMessage.getObject() != null ? getString(R.string.login_email) : retMessage.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Runs on both branches; after a success finish() has already been requested, so
                // this only affects a closing screen.
                mEnterButton.setEnabled(true);
            }
        };

        new UserRepository(handler).loginUser(this.mUser);
    }




    /**
     * Forwards mUser's email, which is the submitted or intent-supplied value, so unsubmitted
     * edits in the field are not carried over.
     */
    public void forgotPassword() {
        Intent loginIntent = new Intent(this, ForgotPasswordActivity.class);
        loginIntent.putExtra("email", mUser.getEmail());
        startActivity(loginIntent);

    }
}
