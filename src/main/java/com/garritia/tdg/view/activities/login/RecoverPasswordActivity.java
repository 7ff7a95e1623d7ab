/*
 * Completes a password reset opened from a link. The link's data URI supplies an email and a
 * token, and the user types the new password twice. The server is asked to set it, and on success
 * the activity logs in with the new credentials and moves on to HomeActivity. Two chained
 * UserRepository calls, each with its own anonymous Handler, drive the flow, and one shared
 * ProgressDialog shows their progress. RecoverPasswordActivity_ViewBinding assigns the views and
 * wires the click and focus handlers. onStart and onStop begin and end app-indexing view actions
 * for the matching app and web URIs.
 */
package com.garritia.tdg.view.activities.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.google.gson.JsonObject;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.settings.Constants;
import com.garritia.tdg.view.activities.AbstractActivity;
import com.garritia.tdg.view.activities.home.HomeActivity;

import java.util.HashMap;
import java.util.List;

public class RecoverPasswordActivity extends AbstractActivity
{
    /**
     * Package-visible so the binding class can assign them.
     */
    EditText mPassword;
    EditText mPasswordConfirmation;
    Button mRecoverButton;
    private ProgressDialog mDialog;
    private Validation mValidation;
    private String mUserEmail;
    private String mUserToken;
    private String mUserPassword;
    private Intent mIntent;
    //Añadido para deeplink
    private Uri mWebUri;
    private Uri mAppUri;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        ButterKnife.bind(this);
        mDialog = new ProgressDialog(this);

        mIntent = getIntent();

        // Without data the email and token stay null, and they are still used later to build the
        // URIs and the request.
        if (mIntent.getData() == null)
        {
            return;
        }

        // At least three segments are needed. A path with segments [reset, E, T] gives email E and
        // token T, and any later segments are ignored.
        if (mIntent.getData().getPathSegments().size() > 2)
        {
            List<String> paths = mIntent.getData().getPathSegments(); // email and token follow the first segment
            mUserEmail = paths.get(1).trim();
            mUserToken = paths.get(2).trim();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mValidation = new Validation(this);

        //Añadido para deeplink
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            mAppUri = Uri.parse(String.format("%s/%s/%s", Constants.APP_URI_RECOVER_PWD, mUserEmail, mUserToken));
            mWebUri = Uri.parse(String.format("%s/%s/%s", Constants.WEB_URL_RECOVER_PWD, mUserEmail, mUserToken));
            // Each view action started here is ended in onStop with the same name and URI.
            FirebaseUserActions.getInstance().start(Actions.newView("RecoverPassword Page", mAppUri.toString()));
            FirebaseUserActions.getInstance().start(Actions.newView("RecoverPassword Page", mWebUri.toString()));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        GaTracker.sendScreenView(this, "/auth/recover_password");
        // Reapplied on every resume so both fields stay masked.
        mPassword.setTransformationMethod(new PasswordTransformationMethod());
        mPasswordConfirmation.setTransformationMethod(new PasswordTransformationMethod());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            // Rebuilds the same actions from the URIs set in onStart, so the two calls must stay
            // paired.
            FirebaseUserActions.getInstance().end(Actions.newView("RecoverPassword Page", mAppUri.toString()));
            FirebaseUserActions.getInstance().end(Actions.newView("RecoverPassword Page", mWebUri.toString()));
        }
        if (mDialog != null)
        {
            mDialog.dismiss();
        }
    }

    public void recoveryPassword()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordConfirmation.getWindowToken(), 0);
        // validate returns true when there is an error, not when the input is valid.
        boolean validationError = validate();

        if (validationError)
        {
            return;
        }
        // Taken as typed, the same text validation checked. This value is the one sent and later
        // used to log in.
        mUserPassword = mPassword.getText().toString();
        callServer();
    }

    private void callServer()
    {
        // The event map is filled in an instance initializer of an anonymous HashMap subclass.
        GaTracker.sendEvent("authentication", new HashMap<String, String>()
        {
            {
                put("action", "recovery_password");
                put("label", "recovery_password");
            }
        });
        // Disabled to block a second request while this one is pending. The handler re-enables it
        // after either outcome.
        mRecoverButton.setEnabled(false);
        showDialog(true, getString(R.string.wait));

        JsonObject jUser = new JsonObject();
        jUser.addProperty("email", mUserEmail);
        jUser.addProperty("token", mUserToken);
        jUser.addProperty("password", mUserPassword);
        // Both fields carry the same value. The two text boxes were already compared locally in
        // validate.
        jUser.addProperty("password_confirmation", mUserPassword);

        // Built on the main thread, so replies run there and may touch views directly.
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                showDialog(false, null);
                RetrofitMessage retMessage = (RetrofitMessage)msg.obj;
                if (retMessage.isError())
                {
                    Toast toast = Toast.makeText(RecoverPasswordActivity.this, getString(R.string.password_error), Toast.LENGTH_SHORT);
                    toast.show();
                }
                else
                    login(mUserEmail, mUserPassword);

                mRecoverButton.setEnabled(true);
            }
        };
        UserRepository userRepository = new UserRepository(handler);
        userRepository.recoveryPassword(jUser);
    }

    /**
     * Logs in with the email from the link and the new password, then opens HomeActivity flagged
     * as a deep link.
     */
    private void login(String email, String pwd)
    {
        showDialog(true, getString(R.string.login_in));
        Handler handlerLogin = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                RetrofitMessage retMessage = (RetrofitMessage)msg.obj;
                showDialog(false, null);
                if (!retMessage.isError())
                {
                    Toast toast = Toast.makeText(RecoverPasswordActivity.this, getString(R.string.password_change_success), Toast.LENGTH_SHORT);
                    toast.show();
                    // Reuses the mIntent field for the home screen. finish removes this screen
                    // from the back stack.
                    mIntent = new Intent(RecoverPasswordActivity.this, HomeActivity.class);
                    mIntent.putExtra("deepLink", true);
                    startActivity(mIntent);
                    finish();
                }
                else
                {
                    // When the error carries an object the generic login_email text is shown,
                    // otherwise the server's message.
                    Toast toast = Toast.makeText(RecoverPasswordActivity.this, retMessage.getObject() != null ? getString(R.string.login_email) : retMessage.getMessage(), Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        };
        User user = new User();
        user.setEmail(email);
        user.setPassword(pwd);
        UserRepository userRepository = new UserRepository(handlerLogin);
        userRepository.loginUser(user);
    }

    /**
     * One dialog is reused for every step: true sets the message and shows it, false dismisses it.
     */
    private void showDialog(boolean status, String msg)
    {
        if (status)
        {
            mDialog.setMessage(msg);
            mDialog.setIndeterminate(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.show();
        }
        else
            mDialog.dismiss();
    }

    /**
     * Both checks always run, so both fields can be marked at once, and focus then goes to the
     * first field that holds an error. A password shorter than 5 characters fails, such as "abcd".
     * "abcde" passes the length check but must also pass isPasswordValid.
     */
    private boolean validate()
    {
        boolean error = false;

        if (!mValidation.isPasswordValid(mPassword) || mPassword.getText().toString().length() < 5)
        {
            mPassword.setError(getString(R.string.invalid_password_min));
            error = true;
        }

        if (!(mPassword.getText().toString().equals(mPasswordConfirmation.getText().toString())))
        {
            mPasswordConfirmation.setError(getString(R.string.password_confirmation));
            error = true;
        }

        if (error)
        {
            if (mPassword.getError() != null && mPassword.getError().length() > 0)
            {
                mPassword.requestFocus();
            }
            else if (mPasswordConfirmation.getError() != null && mPasswordConfirmation.getError().length() > 0)
            {
                mPasswordConfirmation.requestFocus();
            }
        }
        return error;
    }

    /**
     * Runs when the password field's focus changes. On leaving the field only the length rule is
     * checked, and the error is set or cleared to match.
     */
    void onFocusChanged(boolean focused)
    {
        if (!focused)
        {
            if (mPassword.getText().toString().length() < 5)
                mPassword.setError(getString(R.string.invalid_password_min));
            else
                mPassword.setError(null);
        }
    }

}
