/*
 * Signs in with Google and then with the app's back end, with no layout of its own. onCreate
 * immediately launches the Google sign-in screen, asking for an ID token, e-mail and profile.
 * onActivityResult pulls the signed-in account and passes its ID token to UserRepository. The
 * reply finishes the activity with RESULT_OK and a "user" extra, or with RESULT_CANCELED. A result
 * for any other request code clears the stored user and cancels.
 */
package com.garritia.tdg.view.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.realm.UserRealm;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.analytics.GaTracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class GoogleAuthenticationActivity extends AppCompatActivity {

    /**
     * Created in loginWithTdgBackEnd and dismissed by the reply handler, so both share this field.
     */
    private ProgressDialog dialog;

    /**
     * Request code that matches the sign-in result in onActivityResult.
     */
    private final static int GOOGLE = 0;


    private String mGoogleSignUserToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestIdToken with the server client id makes the account carry an ID token for that
        // client, which is what gets sent to the back end.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                      .requestProfile()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result returns through onActivityResult with requestCode GOOGLE.
        startActivityForResult(signInIntent, GOOGLE);

    }

    private void loginWithTdgBackEnd(final GoogleSignInAccount acct) {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        // If reading the token throws, the activity reports RESULT_CANCELED and finishes.
        try {
            mGoogleSignUserToken = acct.getIdToken();
        } catch (Exception ex) {
            Timber.w(ex);

            setResult(Activity.RESULT_CANCELED);
            dialog.dismiss();
            finish();
        }

        //handler to processing data
        Handler loginHandler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();

                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;

                if (!retMessage.isError()) {
                    User user = (User) retMessage.getObject();
                    // The caller reads the user under "user", as from the e-mail flow.
                    getIntent().putExtra("user", user);
                    try {
                        Map<String, String> userProperties = new HashMap<>();
                        userProperties.put("user_name", user.getName());
                        userProperties.put("user_idd", user.getId() + "");
                        userProperties.put("birthday", user.getBirthday() != null ? user.getBirthday().toString() : "");
                        // A gender of 0 maps to FEMALE; any other value maps to MALE.
                        userProperties.put("gender", user.getGender() == 0 ? "FEMALE" : "MALE");
                        userProperties.put("lang", Locale.getDefault().getLanguage());
                        userProperties.put("app_version", "3.3.5d");
                        GaTracker.sendUserProperties(userProperties);

                    } catch (Exception e) {
                        Timber.e(e);
                    }

                    // The caller receives its own launching intent back, now carrying the user.
                    setResult(Activity.RESULT_OK, getIntent());

                    finish();
                } else {
                    // Any back-end error cancels silently, with no message shown here.
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                }
            }
        };

        new UserRepository(loginHandler).loginUserGoogle(mGoogleSignUserToken);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                // getResult throws ApiException when Google sign-in failed or was cancelled.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithTdgBackEnd(account);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Timber.w( "signInResult:failed code=%s",
                        GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
                Toast.makeText(this, "Problemas ao conectar com Google+.", Toast.LENGTH_SHORT).show();
                // No result is set here, so the caller gets the activity's default
                // RESULT_CANCELED.
                finish();

            }

        } else {
            // Any other request code clears the locally stored user through UserRealm before
            // cancelling.
            UserRealm userRealm = new UserRealm();
            userRealm.removeUser();
            setResult(RESULT_CANCELED);
            finish();
        }


    }

}
