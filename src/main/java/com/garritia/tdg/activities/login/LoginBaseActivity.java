/*
 * Base for activities that restore a saved login on creation and report results through four
 * abstract hooks. onCreate builds a UserRepository whose replies go to MyHandler, then calls
 * login. login re-authenticates a stored but unauthenticated user when online: Facebook users
 * through a reopened SDK session whose token is sent to loginUserFacebook, Google and email users
 * directly through the repository. MyHandler maps each successful reply's operation code to
 * onLoginSuccess or onLogoutSuccess, and every error to onLoginError. UiLifecycleHelper is created
 * only on the Facebook path, so every lifecycle forward is null-checked.
 */
package com.garritia.tdg.activities.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.garritia.tdg.R;
import com.garritia.tdg.activities.AbstractActivity;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;
import com.garritia.tdg.repository.UserRepository;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import timber.log.Timber;

public abstract class LoginBaseActivity extends AbstractActivity {

    private UiLifecycleHelper mUiHelper;
    private UserRepository userRepository;
    /**
     * Holds the value from the latest login call; it is passed to onLoginSuccess as its
     * showMessage flag.
     */
    private boolean refreshPage;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the repository constructor throws, ContextUtil is initialised with the application
        // context and construction is retried once.
        try {
            userRepository = new UserRepository(new MyHandler(this));
        } catch (Exception e) {
            Timber.w(e);
            ContextUtil.initialize(getApplicationContext());
            userRepository = new UserRepository(new MyHandler(this));
        }
        login(savedInstanceState, false);
    }

    public void login(Bundle savedInstanceState, boolean refreshPage) {
        this.refreshPage = refreshPage;
        // A stored user who is not authenticated, on a device with internet, is logged in again.
        // Every other combination (no user, already authenticated, offline) goes to noLogin,
        // possibly with a null user.
        User user = userRepository.getLoggedUser();
        boolean isAuthenticated = userRepository.isAuthenticated();
        if ((user != null) && !isAuthenticated && Internet.hasInternet()) {
            com.garritia.tdg.models.Session session = userRepository.getSession();
            // The stored session's type is compared with each enum's numeric value to pick the
            // provider.
            if (session.getType() == com.garritia.tdg.models.Session.Type.FACEBOOK.getValue()) {
                mUiHelper = new UiLifecycleHelper(this, mStatusCallback);
                mUiHelper.onCreate(savedInstanceState);
                Session sessionFace = Session.getActiveSession();
                // An existing active Facebook session is reused as it is. Only when none exists is
                // a new one built and opened with the shared PERMISSIONS, and it becomes active
                // even if opening threw.
                if (sessionFace == null) {
                    Session.OpenRequest openRequest = new Session.OpenRequest(this);
                    openRequest.setPermissions(Arrays.asList(FacebookAuthenticationActivity.PERMISSIONS));
                    openRequest.setCallback(mStatusCallback);
                    try {
                        sessionFace = new Session(this);
                        sessionFace.openForRead(openRequest);
                    } catch (Exception e) {
                        Timber.w(e);
                    }
                    Session.setActiveSession(sessionFace);
                }

            } else if (session.getType() == com.garritia.tdg.models.Session.Type.GOOGLE.getValue()) {
                // Google re-login passes an empty first argument and the user's id as a string.
                userRepository.loginUserGoogle("", String.valueOf(user.getId()), user);
            } else {
                userRepository.loginUser(user);
            }
        } else {
            noLogin(user);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mUiHelper != null) {
            mUiHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUiHelper != null) {
            mUiHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUiHelper != null) {
            mUiHelper.onDestroy();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mUiHelper != null) {
            mUiHelper.onSaveInstanceState(outState);
        }
    }

    /**
     * The dialog is shown first; MyHandler hides it when the repository replies.
     */
    protected void logoutUser() {
        showLoading();
        userRepository.logoutUser();
    }

    protected abstract void noLogin(User user);

    protected abstract void onLoginSuccess(User user, boolean showMessage);

    protected abstract void onLoginError(RetrofitMessage retrofitMessage);

    protected abstract void onLogoutSuccess();

    /**
     * Each call creates a new dialog and overwrites the field, so hideLoaging and onDestroy only
     * dismiss the latest one.
     */
    public void showLoading() {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.leaving));
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideLoaging() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean refreshPage() {
        return refreshPage;
    }

    /*-------------------------------------------------------------*/
    /* Login methods
     /*-------------------------------------------------------------*/

    private void loginRequestFinished(boolean result, String accessToken) {
        // A failed Facebook session becomes an error message with operation 2 that goes straight
        // to onLoginError, without a repository call.
        if (result) {
            userRepository.loginUserFacebook(accessToken);
        } else {
            clearFacebookSession();
            RetrofitMessage retMessage = new RetrofitMessage();
            retMessage.setOperation(2);
            retMessage.setError(true);
            retMessage.setMessage(getString(R.string.facebook_error));
            onLoginError(retMessage);
        }
    }

    private void clearFacebookSession() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.closeAndClearTokenInformation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mUiHelper != null) {
            mUiHelper.onActivityResult(requestCode, resultCode, data);
        }
        // resultCode 0 is Activity.RESULT_CANCELED. Any canceled result, whatever its request
        // code, clears the Facebook session and reports a Facebook error.
        if (resultCode == 0) {
            clearFacebookSession();
            RetrofitMessage retMessage = new RetrofitMessage();
            retMessage.setOperation(2);
            retMessage.setError(true);
            retMessage.setMessage(getString(R.string.facebook_error));
            onLoginError(retMessage);
        }
    }

    /**
     * Holds the activity weakly, so a reply arriving after the activity is gone is dropped instead
     * of keeping it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LoginBaseActivity> mActivity;

        MyHandler(LoginBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginBaseActivity activity = mActivity.get();
            if (null != activity) {
                // The loading dialog is hidden for every reply before dispatch.
                activity.hideLoaging();
                RetrofitMessage retMessage = (RetrofitMessage) msg.obj;
                if (!retMessage.isError()) {
                    // Operations 1, 2 and 6 count as logins and 3 as a logout; a successful reply
                    // with any other code is ignored.
                    switch (retMessage.getOperation()) {
                        case 1: {
                            activity.onLoginSuccess((User) retMessage.getObject(), activity.refreshPage());
                            break;
                        }
                        case 2: {
                            activity.onLoginSuccess((User) retMessage.getObject(), activity.refreshPage());
                            break;
                        }
                        case 3: {
                            activity.onLogoutSuccess();
                            break;
                        }
                        case 6: {
                            activity.onLoginSuccess((User) retMessage.getObject(), activity.refreshPage());
                        }
                    }
                } else {
                    activity.onLoginError(retMessage);
                }
            }
        }
    }
}
