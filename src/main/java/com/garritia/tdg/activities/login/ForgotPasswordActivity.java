/*
 * Lets the user request a password-recovery email for an address prefilled from the launching
 * intent. The activity builds a ForgotPasswordPresentation over an empty User and uses it as the
 * content view. recoveryPassword validates the field, disables the button, shows a blocking dialog
 * and asks UserRepository to send the email. The reply arrives on a Handler: an error whose text
 * mentions "Email" is shown on the field, and anything else is toasted and closes the screen.
 */
package com.garritia.tdg.activities.login;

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

import com.balysv.materialmenu.MaterialMenuIcon;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.helper.Validation;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;
import com.garritia.tdg.presentations.launch.ForgotPasswordPresentation;
import com.garritia.tdg.presentations.views.launch.ForgotPasswordView;
import com.garritia.tdg.repository.UserRepository;

public class ForgotPasswordActivity extends AbstractActivity implements ForgotPasswordView
{

	private Button mRecoveryButton;
	private MaterialMenuIcon materialMenu;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = new User();
		ForgotPasswordPresentation forgotPasswordPresentation = new ForgotPasswordPresentation(this, user);
		initializeContentView(R.layout.activity_forgot_password, forgotPasswordPresentation);
		createActionBar();
		mEmail = (EditText) findViewById(R.id.emailField);
		// The launching intent must carry an "email" extra; its toString() value fills the field.
		mEmail.setText(getIntent().getExtras().get("email").toString());
		mRecoveryButton = (Button) findViewById(R.id.recoveryButton);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GaTracker.sendScreenView("/auth/forgot_password");
	}

	private EditText mEmail;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		boolean ret = true;
		switch (id) {
			// The action-bar home button only closes the screen; every other item goes to the
			// superclass.
			case android.R.id.home:
				finish();
				break;
			default:
				ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	@Override
	public void recoveryPassword(){
		Validation validation = new Validation(this);
		// Nothing happens unless the field passes Validation's email check.
		if(validation.isEmailAddress(mEmail, true)) {
			GaTracker.sendEvent("authentication", "email_recovery_password", "email_recovery_password");
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEmail.getWindowToken(), 0);
			// The button stays disabled until the reply arrives, so a second request cannot start
			// while one is pending.
			mRecoveryButton.setEnabled(false);

            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.wait));
            dialog.setIndeterminate(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

			Handler handler = new Handler()
			{
				public void handleMessage(Message msg){
                    dialog.dismiss();
					RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
					// Only errors whose text contains "Email" keep the screen open as a field
					// error. Other errors are toasted and close the activity, the same as a
					// success.
					if (retMessage.isError() && retMessage.getMessage().contains("Email")) {
						mEmail.setError(getString(R.string.invalid_email).toLowerCase());
					}else {
						Toast toast = Toast.makeText(ForgotPasswordActivity.this, retMessage.getMessage(), Toast.LENGTH_SHORT);
						toast.show();
						finish();
					}
					// The button is re-enabled in both branches, even after finish() has been
					// called.
					mRecoveryButton.setEnabled(true);
				}
			};
			UserRepository userRepository = new UserRepository(handler);
			userRepository.emailToRecoveryPassword(mEmail.getText().toString());
		}
	}
}
