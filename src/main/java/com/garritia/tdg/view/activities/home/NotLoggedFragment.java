/*
 * Login screen shown inside the home screen or another host activity. It offers e-mail, Facebook
 * and Google sign-in plus account creation. One click listener routes each button by view id to
 * the inherited login methods or to RegisterActivity. Results come back through onLoginSuccess and
 * onLoginError: a HomeActivity host is told directly, and any other host gets RESULT_OK and is
 * finished.
 */
package com.garritia.tdg.view.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.facebook.login.widget.LoginButton;
import com.garritia.tdg.R;
import com.garritia.tdg.data.models.RetrofitMessage;
import com.garritia.tdg.data.models.User;
import com.garritia.tdg.helper.analytics.GaTracker;
import com.garritia.tdg.view.activities.login.LoginBaseFragment;
import com.garritia.tdg.view.activities.login.RegisterActivity;

import java.util.HashMap;

public class NotLoggedFragment extends LoginBaseFragment {

	/**
	 * Only the Facebook and Google paths send an "authentication" analytics event before starting;
	 * the e-mail login and create-account buttons send none.
	 */
	View.OnClickListener clickListener = v -> {
		switch (v.getId()) {
			case R.id.facebookButton:
				GaTracker.sendEvent("authentication", new HashMap<String, String>() {{
					put("action", "signin");
					put("label", "facebook");
				}});
				loginUserFacebook();
				break;
			case R.id.googleButton:
				GaTracker.sendEvent("authentication", new HashMap<String, String>() {{
					put("action", "signin");
					put("label", "google");
				}});
				loginUserGOOGLE();
				break;
			case R.id.loginButton:
				loginUser();
				break;
			case R.id.createAccount:
				startActivity(new Intent(getActivity(), RegisterActivity.class));
				break;
		}
	};


	/**
	 * The arguments bundle is empty, but setting it gives the fragment a non-null getArguments().
	 */
	public static NotLoggedFragment newInstance() {
		NotLoggedFragment fragment = new NotLoggedFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_not_logged, container, false);
		view.findViewById(R.id.loginButton).setOnClickListener(clickListener);
		view.findViewById(R.id.facebookButton).setOnClickListener(clickListener);
		view.findViewById(R.id.createAccount).setOnClickListener(clickListener);
		view.findViewById(R.id.googleButton).setOnClickListener(clickListener);


		// This LoginButton is a different view from R.id.facebookButton. The Facebook SDK
		// delivers its result to the activity, which hands it on to this fragment.
		mBtnFacebook = (LoginButton) view.findViewById(R.id.btnFacebook);

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			GaTracker.sendScreenView(getActivity(), "/auth");
		}
	}

	@Override
	protected void onLoginSuccess(User user) {
		// With a HomeActivity host the fragment stays in place and the activity handles the user;
		// the boolean passed is always true from here.
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).onLoginSuccess(user, true);
		} else {
			// Any other host returns its own launching intent unchanged with RESULT_OK and closes.
			getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
			getActivity().finish();
		}
	}

	@Override
	protected void onLoginError(RetrofitMessage retrofitMessage) {
		// The toast appears for every host; a HomeActivity host is notified in addition.
		Toast toast = Toast.makeText(getActivity(), retrofitMessage.getMessage(), Toast.LENGTH_SHORT);
		toast.show();
		if (getActivity() instanceof HomeActivity) {
			HomeActivity homeActivity = (HomeActivity) getActivity();
			homeActivity.onLoginError(retrofitMessage);
		}
	}

}
