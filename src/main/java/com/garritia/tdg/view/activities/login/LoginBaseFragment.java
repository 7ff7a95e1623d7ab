/*
 * Offers three sign-in routes and funnels each outcome into onLoginSuccess(User) or
 * onLoginError(RetrofitMessage): an email screen, a Google screen, and the Facebook button. The
 * email and Google screens run as child activities, and their results return through
 * onActivityResult keyed by the TDG and GOOGLE request codes. Facebook results also pass through
 * onActivityResult into mCallbackManager. A Facebook success then starts a repository login, whose
 * reply LocalHandler handles. mCallbackManager has to exist before any result is forwarded, so it
 * is created lazily in both onResume and onActivityResult. Subclasses must assign mBtnFacebook
 * before using the Facebook route.
 */
package com.garritia.tdg.view.activities.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.realm.UserRealm;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.analytics.GaTracker;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public abstract class LoginBaseFragment extends Fragment {
    protected LoginButton mBtnFacebook;
    /**
     * Request codes for the child activities. RESULT_OK's -1 equals Activity.RESULT_OK.
     */
    private final int TDG = 1;
    private final int GOOGLE = 3;
    private final int RESULT_OK = -1;
    private CallbackManager mCallbackManager;
    @Override
    public void onResume()
    {
        super.onResume();
        // Created once and then reused, so a callback registered on it keeps receiving results.
        if(mCallbackManager == null)
        {
            mCallbackManager = CallbackManager.Factory.create();
        }
        // Read permissions requested by the Facebook login button
        if(mBtnFacebook != null)
        {
            List<String> permissionNeeds = Arrays.asList("public_profile", "user_friends", "email", "user_birthday");
            // Set on every resume, before the button can be clicked.
            mBtnFacebook.setReadPermissions(permissionNeeds);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    protected void loginUser() {
        startActivityForResult(
                new Intent(getActivity(), EnterWithEmailActivity.class),
                TDG);
    }

    protected void loginUserFacebook() {
        // The click starts the Facebook login. Its result only comes back later through
        // onActivityResult, so the callback registered after the click is still in place to
        // receive it. The pressed-state toggles only change how the button is drawn.
        mBtnFacebook.performClick();
        mBtnFacebook.setPressed(true);
        mBtnFacebook.invalidate();
        mBtnFacebook.registerCallback(mCallbackManager, mCallBack);
        mBtnFacebook.setPressed(false);
        mBtnFacebook.invalidate();
    }

    protected void loginUserGOOGLE() {
        startActivityForResult(
                new Intent(getActivity(), GoogleAuthenticationActivity.class),
                GOOGLE);
    }

    private FacebookCallback<LoginResult> mCallBack = new FacebookCallback<LoginResult>()
    {
        @Override
        public void onSuccess(LoginResult loginResult)
        {
            // Each Facebook success builds its own repository, whose handler holds the fragment
            // only weakly.
            UserRepository userRepository = new UserRepository(new LocalHandler(LoginBaseFragment.this));
            userRepository.loginUserFacebook(loginResult.getAccessToken().getToken());
        }

        @Override
        public void onCancel() {
            RetrofitMessage retMessage = new RetrofitMessage();
            // Cancel and error build the same message, operation 2 with the facebook_error text.
            // The Google failure below uses operation 6.
            retMessage.setOperation(2);
            retMessage.setError(true);
            retMessage.setMessage(getString(R.string.facebook_error));
            onLoginError(retMessage);
        }

        @Override
        public void onError(FacebookException e) {
            RetrofitMessage retMessage = new RetrofitMessage();
            retMessage.setOperation(2);
            retMessage.setError(true);
            retMessage.setMessage(getString(R.string.facebook_error));
            onLoginError(retMessage);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(mCallbackManager == null)
        {
            mCallbackManager = CallbackManager.Factory.create();
        }
        // Every result goes to the Facebook manager before the switch, whatever its request code.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case TDG:
                // For the email screen only the presence of data is checked, not resultCode. Null
                // data, such as when the user backs out, does nothing.
                if (data != null)
                {
                    User user = (User)data.getSerializableExtra("user");
                    onLoginSuccess(user);
                }
            break;
            case GOOGLE:
                // Any result other than OK becomes a Google error with operation 6. On OK the
                // returned Intent is read without a null check.
                if (resultCode == RESULT_OK)
                {
                    User user = (User)data.getSerializableExtra("user");
                    onLoginSuccess(user);
                }
                else
                {
                    RetrofitMessage retMessage = new RetrofitMessage();
                    retMessage.setOperation(6);
                    retMessage.setError(true);
                    retMessage.setMessage(getString(R.string.google_error));
                    onLoginError(retMessage);
                }
            break;
            default:

            break;
        }
    }

    protected abstract void onLoginSuccess(User user);

    protected abstract void onLoginError(RetrofitMessage retrofitMessage);

    /**
     * On success it sends user properties to GaTracker and then calls onLoginSuccess. On error it
     * deletes the stored user and calls onLoginError.
     */
    private static class LocalHandler extends Handler
    {
        private final WeakReference<LoginBaseFragment> mFragment;

        LocalHandler(LoginBaseFragment fragment)
        {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message)
        {
            LoginBaseFragment fragment = mFragment.get();
            if (fragment == null)
            {
                return;
            }
            RetrofitMessage retMessage = (RetrofitMessage)message.obj;

            if (!retMessage.isError())
            {
                User user = (User) retMessage.getObject();
                // A failure while building or sending the analytics properties is only logged, so
                // the success callback still runs.
                try
                {
                    Map<String, String> dimensions = new HashMap<>();
                    dimensions.put("user_name", user.getName());
                    dimensions.put("user_idd", user.getId() + "");
                    dimensions.put("birthday", user.getBirthday() != null ? user.getBirthday().toString() : "");
                    // Gender code 0 is sent as FEMALE and any other value as MALE.
                    dimensions.put("gender", user.getGender() == 0 ? "FEMALE" : "MALE");
                    dimensions.put("lang", Locale.getDefault().getLanguage());
                    dimensions.put("app_version", "3.3.5d");
                    GaTracker.sendUserProperties(dimensions);
                }
                catch (Exception e)
                {
                    Timber.e(e);
                }
                fragment.onLoginSuccess(user);
            }
            else
            {
                // The local user is removed before the error is reported, so a failed login leaves
                // nothing stored.
                UserRealm userRealm = new UserRealm();
                userRealm.removeUser();
                fragment.onLoginError(retMessage);
            }
        }
    }
}
