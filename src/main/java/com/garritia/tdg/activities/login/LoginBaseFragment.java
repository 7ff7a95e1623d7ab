/*
 * Base for fragments that start one of three login activities for a result and turn the outcome
 * into onLoginSuccess or onLoginError. Each starter uses its own request code, and
 * onActivityResult reads the returned User from the "user" extra. Facebook and Google failures
 * become error messages with operation codes 2 and 6, while the email flow has no error branch.
 */
package com.garritia.tdg.activities.login;

import android.content.Intent;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.home.AbstractFragment;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;

import timber.log.Timber;

public abstract class LoginBaseFragment extends AbstractFragment {

    /**
     * Request codes 1 to 3 tell which login activity returned; RESULT_OK matches
     * Activity.RESULT_OK (-1).
     */
    private final int TDG = 1;
    private final int FACEBOOK = 2;
    private final int GOOGLE = 3;
    private final int RESULT_OK = -1;

    protected void loginUser() {
        startActivityForResult(new Intent(getActivity(), EnterWithEmailActivity.class), TDG);
    }

    protected void loginUserFacebook() {
        startActivityForResult(new Intent(getActivity(), FacebookAuthenticationActivity.class), FACEBOOK);
    }

    protected void loginUserGOOGLE() {
        startActivityForResult(new Intent(getActivity(), GOOGLEAuthenticationActivity.class), GOOGLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("### LoginBaseFragment - onActivityResult ###");
        switch (requestCode) {
            case TDG: {
                // The email flow treats any result that has data as success, whatever the
                // resultCode; when data is null nothing is reported.
                if (data != null) {
                    User userTdg = (User) data.getSerializableExtra("user");
                    onLoginSuccess(userTdg);
                }
                break;
            }

            case FACEBOOK: {
                // Any result other than RESULT_OK, including a cancel, becomes a Facebook error
                // with operation 2.
                if (resultCode == RESULT_OK) {
                    User userFace = (User) data.getSerializableExtra("user");
                    onLoginSuccess(userFace);
                } else {
                    RetrofitMessage retMessage = new RetrofitMessage();
                    retMessage.setOperation(2);
                    retMessage.setError(true);
                    retMessage.setMessage(getString(R.string.facebook_error));
                    onLoginError(retMessage);
                }
                break;
            }
            case GOOGLE: {
                if (resultCode == RESULT_OK) {
                    User userGo = (User) data.getSerializableExtra("user");
                    onLoginSuccess(userGo);
                } else {
                    RetrofitMessage retMessage = new RetrofitMessage();
                    // Google failures use operation 6, one of the codes LoginBaseActivity's
                    // handler also treats as a login.
                    retMessage.setOperation(6);
                    retMessage.setError(true);
                    retMessage.setMessage(getString(R.string.google_error));
                    onLoginError(retMessage);
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract void onLoginSuccess(User user);

    protected abstract void onLoginError(RetrofitMessage retrofitMessage);


}
