/*
 * Shows the signed-out screen with email, Facebook and Google sign-in buttons and an
 * account-creation button, all routed through one shared click listener. The sign-in buttons call
 * the LoginBaseFragment helpers, which start a login activity for a result. The inherited result
 * handling then calls back onLoginSuccess or onLoginError here. On success the user goes to
 * HomeActivity when that is the host; any other host finishes with RESULT_OK. The "/auth" screen
 * view is reported on resume and again whenever the fragment becomes visible to the user.
 */
package com.garritia.tdg.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garritia.tdg.R;
import com.garritia.tdg.activities.login.LoginBaseFragment;
import com.garritia.tdg.activities.login.RegisterActivity;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.models.RetrofitMessage;
import com.garritia.tdg.models.User;

public class NotLoggedFragment extends LoginBaseFragment {

    /**
     * One listener serves all four buttons and dispatches on view id; an id with no case does
     * nothing. Only the Facebook and Google branches log an analytics event before starting their
     * flow.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loginButton: loginUser(); break;
                case R.id.facebookButton: {
                    GaTracker.sendEvent("authentication", "signin", "facebook");
                    loginUserFacebook();
                    break;
                }
                case R.id.googleButton: {
                    GaTracker.sendEvent("authentication", "signin", "google");
                    loginUserGOOGLE();
                    break;
                }
                case R.id.createAccount: {
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                    break;
                }
            }
        }
    };

    /**
     * Attaches an empty arguments Bundle, so no parameters reach the fragment.
     */
    public static NotLoggedFragment newInstance() {

        NotLoggedFragment fragment = new NotLoggedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root's layout parameters are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_not_logged, null);
        view.findViewById(R.id.loginButton).setOnClickListener(clickListener);
        view.findViewById(R.id.facebookButton).setOnClickListener(clickListener);
        view.findViewById(R.id.createAccount).setOnClickListener(clickListener);
        view.findViewById(R.id.googleButton).setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume covers a fragment that is already visible when it resumes, and
        // setUserVisibleHint covers it becoming visible later, so one appearance can report the
        // screen view twice.
        if (getUserVisibleHint()){
            GaTracker.sendScreenView("/auth");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            GaTracker.sendScreenView("/auth");
        }
    }

    @Override
    protected void onLoginSuccess(User user) {
        // HomeActivity receives the user directly with its showMessage flag set to true. Any other
        // host returns its own launching intent with RESULT_OK and closes, so its caller reads the
        // result.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onLoginSuccess(user, true);
        } else {
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
            getActivity().finish();
        }
    }

    @Override
    protected void onLoginError(RetrofitMessage retrofitMessage) {
        // The error text is always toasted, and a HomeActivity host also receives the message.
        Toast toast = Toast.makeText(getActivity(), retrofitMessage.getMessage(), Toast.LENGTH_SHORT);
        toast.show();
        if (getActivity() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getActivity();
            homeActivity.onLoginError(retrofitMessage);
        }
    }
}
