/*
 * Decides on start-up whether a stored user must sign in again, and turns the repository's
 * asynchronous replies into calls on the subclass's abstract hooks. onCreate builds a
 * UserRepository around a MyHandler and then calls login. login either starts a repository login,
 * by Facebook token or with the stored user, or calls noLogin straight away. Each reply comes back
 * to the handler as a RetrofitMessage, which dismisses any progress dialog and dispatches to
 * onLoginSuccess, onLogoutSuccess or onLoginError. mRefreshPage is shared between login and the
 * handler, so a success reply carries the flag from the latest login call.
 */
package com.garritia.tdg.view.activities.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.Session;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.data.realm.UserRealm;
import com.garritia.tdg.data.repository.UserRepository;
import com.garritia.tdg.helper.ContextUtil;
import com.garritia.tdg.helper.Internet;
import com.garritia.tdg.view.activities.AbstractActivity;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public abstract class LoginBaseActivity extends AbstractActivity
{
    private UserRepository mUserRepository;
    private boolean mRefreshPage;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            // The repository delivers its results to this handler. If construction throws,
            // ContextUtil is initialized with the application context and construction is tried
            // once more. A second failure propagates out of onCreate.
            mUserRepository = new UserRepository(new LoginBaseActivity.MyHandler(this));
        }
        catch (Exception e)
        {
            Timber.w(e);
            ContextUtil.initialize(getApplicationContext());
            mUserRepository = new UserRepository(new LoginBaseActivity.MyHandler(this));
        }
        // The first check always passes refreshPage false; subclasses call login again with true
        // when they want it.
        login(savedInstanceState, false);
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismisses a dialog still open from logoutUser so it does not outlive the activity.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
    }

    /**
     * A repository login starts only when a user is stored, is not authenticated and the device is
     * online; its result then arrives later through MyHandler. Every other case reaches
     * noLogin(user), which can receive null: no stored user, already authenticated, offline, or an
     * exception.
     */
    public void login(Bundle savedInstanceState, boolean refreshPage)
    {
        // Set before any request is made, so MyHandler reads this call's flag when the reply
        // arrives.
        mRefreshPage = refreshPage;
        User user = mUserRepository.getLoggedUser();
        try
        {
            boolean isAuthenticated = mUserRepository.isAuthenticated();
            if (user != null && !isAuthenticated)
            {
                if (Internet.hasInternet())
                {
                    // Facebook sessions log in again with the current token, others with the stored user
                    Session session = mUserRepository.getSession();
                    if (session.getType() == Session.Type.FACEBOOK.getValue())
                    {
                        Profile profile = Profile.getCurrentProfile();
                        if (profile != null)
                        {
                            // Any exception thrown in this block is caught below, logged, and ends
                            // in noLogin.
                            String accessToken = AccessToken.getCurrentAccessToken().getToken();
                            mUserRepository.loginUserFacebook(accessToken);
                        }
                        else
                        {
                            // remove the user
                            UserRealm userRealm = new UserRealm();
                            // The stored user is deleted, but noLogin still gets the User object
                            // read before the delete.
                            userRealm.removeUser();
                            noLogin(user);
                        }
                    }
                    else
                    {
                        mUserRepository.loginUser(user);
                    }
                    // Skips the final noLogin. In the Facebook-without-profile case noLogin has
                    // already run once above.
                    return;
                }
            }
        }
        catch (Exception ex)
        {
            Timber.e(ex);
        }
        noLogin(user);
    }

    /**
     * Called on the thread whose looper MyHandler was created on, which is the main thread here
     * because onCreate builds it.
     */
    protected abstract void onLoginSuccess(User user, boolean refreshPage);

    protected abstract void onLogoutSuccess();

    protected abstract void onLoginError(RetrofitMessage retrofitMessage);

    protected abstract void noLogin(User user);

    /**
     * The dialog shown here is dismissed by MyHandler when the logout reply arrives.
     */
    protected void logoutUser()
    {
        showLoading();
        mUserRepository.logoutUser();
    }

    protected void showLoading()
    {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.leaving));
        mDialog.setIndeterminate(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    protected void hideLoaging()
    {
        // Null until showLoading has run once. MyHandler calls this on every reply, including
        // login replies where no dialog was shown.
        if (mDialog == null) return;
        mDialog.dismiss();
    }

    /**
     * Static, holding only a weak reference, so pending messages do not keep the activity alive. A
     * message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler
    {
        private final WeakReference<LoginBaseActivity> mActivity;

        MyHandler(LoginBaseActivity activity)
        {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            LoginBaseActivity activity = mActivity.get();
            if (activity == null)
            {
                return;
            }
            activity.hideLoaging();
            RetrofitMessage retMessage = (RetrofitMessage)msg.obj;
            // Success replies with any other operation code fall through the switch with no
            // callback.
            if (!retMessage.isError())
            {
                switch (retMessage.getOperation())
                {
                    // On success, the logins carry a User. Any other operation code is ignored.
                    case UserRepository.LOGIN:
                    case UserRepository.LOGINFACEBOOK:
                    case UserRepository.LOGINGOOGLE:
                        // The refresh flag is read when the reply is delivered, not when the
                        // request was sent.
                        activity.onLoginSuccess((User) retMessage.getObject(), activity.mRefreshPage());
                    break;
                    case UserRepository.LOGOUT:
                        activity.onLogoutSuccess();
                    break;

                }
            }
            else
            {
                    activity.onLoginError(retMessage);
            }
        }
    }

    public boolean mRefreshPage() {
        return mRefreshPage;
    }
}
