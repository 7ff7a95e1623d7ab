/*
 * Sends a password-recovery request for an e-mail address. The field is prefilled from the "email"
 * extra when present. recoveryPassword validates the address, sends an analytics event, locks the
 * button behind a blocking dialog and calls UserRepository with a main-thread Handler. The reply
 * either marks the e-mail field with an error or shows the server message and closes the screen.
 */
package com.garritia.tdg.view.activities.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.AbstractActivity;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Forgot password activity
 */
public class ForgotPasswordActivity extends AbstractActivity {

	/**
	 * Set by ForgotPasswordActivity_ViewBinding and nulled on unbind; the Handler relies on that
	 * null.
	 */
	EditText mEmail;

	Button mRecoveryButton;

	private Unbinder mUnbinder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forgot_password);
		mUnbinder = ButterKnife.bind(this);

		super.createActionBar(MaterialMenuDrawable.IconState.ARROW);
		// A missing extras bundle or "email" key throws here; the failure is logged and the field
		// stays empty.
		try {
			mEmail.setText(getIntent().getExtras().get("email").toString());
		} catch (Exception ex) {
			Timber.w(ex);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		GaTracker.sendScreenView(this, "/auth/forgot_password");
	}

	@Override
	protected void onDestroy() {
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

	public void recoveryPassword() {
		Validation validation = new Validation(this);
		// An invalid address stops here before any event is sent or any request is made.
		if (!validation.isEmailAddress(mEmail, true)) {
			return;
		}


		GaTracker.sendEvent("authentication", new HashMap<String, String>() {{
			put("action", "email_recovery_password");
			put("label", "email_recovery_password");
			// The address being recovered is sent as an event parameter.
			put("email_to_recovery", mEmail.getText().toString());
		}});


		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);

		// Stays disabled until the reply arrives, so only one request is in flight.
		mRecoveryButton.setEnabled(false);

		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.wait));
		dialog.setIndeterminate(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();

		Handler uiHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// mEmail is null once onDestroy has unbound the views, so a reply after that is
				// dropped.
				if (mEmail == null) {
					return;
				}
				dialog.dismiss();

				RetrofitMessage retMessage = (RetrofitMessage) msg.obj;

				// The check is case-sensitive: only an error whose message contains "Email" keeps
				// the screen open with a field error. Every other reply, success or error, shows
				// the message as a toast and finishes the activity.
				if (retMessage.isError() && retMessage.getMessage().contains("Email")) {
					mEmail.setError(getString(R.string.invalid_email).toLowerCase());
				} else {
					Toast toast = Toast.makeText(ForgotPasswordActivity.this, retMessage.getMessage(), Toast.LENGTH_SHORT);
					toast.show();
					finish();
				}

				// Runs in both branches, including after finish() has been requested.
				mRecoveryButton.setEnabled(true);
			}
		};

		new UserRepository(uiHandler).emailToRecoveryPassword(mEmail.getText().toString());
	}
}
