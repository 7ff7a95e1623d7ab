/*
 * Runs a Facebook sign-in behind a blocking progress dialog and returns the app's User to the
 * caller as an activity result. After a one-second delay it reuses an already-open active session,
 * or opens one for read with PERMISSIONS. The delayed check and the status callback both funnel
 * into loginRequestFinished. There UserRepository exchanges the access token for a User, delivered
 * to a Handler that sets RESULT_OK with the "user" extra or RESULT_CANCELED. Lifecycle and
 * activity-result calls are forwarded to UiLifecycleHelper so the SDK can track session state.
 */
package com.garritia.tdg.activities.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.garritia.tdg.R;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;
import com.garritia.tdg.realm.UserRealm;
import com.garritia.tdg.repository.UserRepository;

import java.util.Arrays;

import timber.log.Timber;

public class FacebookAuthenticationActivity extends Activity {

    /**
     * LoginBaseActivity reads these too when it reopens a saved Facebook session, so both flows
     * request the same scopes.
     */
    public static final String[] PERMISSIONS = {"public_profile", "user_friends", "email","user_birthday"};

    private UiLifecycleHelper mUiHelper;
    /**
     * An exception ends the flow as a failure. Any other state whose session is not opened is
     * ignored until a later callback.
     */
    private Session.StatusCallback mStatusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (exception != null) {
                loginRequestFinished(false, null);
                return;
            }
            if (session.isOpened()) {
                loginRequestFinished(true, session.getAccessToken());
            }
        }
    };

    private ProgressDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Neither touch nor back dismisses the dialog, so the screen stays blocked until the
        // repository reply or onDestroy dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.wait));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        mUiHelper = new UiLifecycleHelper(this, mStatusCallback);
        mUiHelper.onCreate(savedInstanceState);

        // The session check runs one second after onCreate on the main thread, not immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Session session = Session.getActiveSession();
                if (session.isOpened()) {
                    loginRequestFinished(true, session.getAccessToken());
                } else {
                    Session.OpenRequest openRequest = new Session.OpenRequest(FacebookAuthenticationActivity.this);
                    openRequest.setPermissions(Arrays.asList(PERMISSIONS));
                    openRequest.setCallback(mStatusCallback);
                    // If opening the current session throws, a new Session is built and opened
                    // with the same request and callback.
                    try {
                        session.openForRead(openRequest);
                    }catch (Exception e){
                        Timber.w(e);
                        session = new Session(FacebookAuthenticationActivity.this);
                        session.openForRead(openRequest);
                    }
                    // Whichever session was opened, the original or its replacement, becomes the
                    // active one so later getActiveSession calls see it.
                    Session.setActiveSession(session);
                }
            }
        }, 1000);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mUiHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUiHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUiHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
        mUiHelper.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUiHelper.onActivityResult(requestCode, resultCode, data);
    }

    /*-------------------------------------------------------------*/
    /* Login methods
    /*-------------------------------------------------------------*/

    private void loginRequestFinished(boolean result, String accessToken) {
        if (result) {
            // The Handler is created on the main thread, so the repository reply is handled there.
            // msg.obj must be a RetrofitMessage whose object is a User on success.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    dialog.dismiss();
                    RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                    if (!retMessage.isError()) {
                        // The User goes onto this activity's own launching intent, which is
                        // returned as the result data; LoginBaseFragment reads it back under
                        // "user".
                        getIntent().putExtra("user", (User) retMessage.getObject());
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();

                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            };
            UserRepository userRepository = new UserRepository(handler);
            userRepository.loginUserFacebook(accessToken);
        }else {
            // On failure any active session is closed with its token cleared and the locally
            // stored user is removed before returning RESULT_CANCELED.
            Session session = Session.getActiveSession();
            if (session != null) {
                session.closeAndClearTokenInformation();
                UserRealm userRealm = new UserRealm();
                userRealm.removeUser();
            }
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
