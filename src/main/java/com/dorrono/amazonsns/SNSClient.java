/*
 * Public entry point for turning SNS push notifications on and off. registerIfNeeded and subscribe
 * both go through performRegister, which obtains a GCM registration ID and, when the ID has
 * changed, removes the old endpoint and subscription through Actions before creating new ones.
 * subscribe and unsubscribe then change the topic subscription, record the result in Preferences,
 * and notify registered SNSClientListener objects on success. The server steps block, so callers
 * such as SNSCheckBoxListener run them on a background thread.
 */
package com.dorrono.amazonsns;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SNSClient {
	/**
	 * Copy-on-write, so listeners can be added or removed while another thread is iterating over
	 * them to notify.
	 */
	private static List<SNSClientListener> listeners = new CopyOnWriteArrayList<SNSClientListener>();

	public static void addListener(SNSClientListener listener) {
		listeners.add(listener);
	}

	public static void removeListener(SNSClientListener listener) {
		listeners.remove(listener);
	}

	public static boolean checkPlayServices(Activity context) {
		boolean success = false;

		if (SNSHelper.hasApiSupport()) {
			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

			success = (resultCode == ConnectionResult.SUCCESS);
		}

		return success;
	}

	public static boolean isNotificationEnabled(Context context) {
		return (!SNSHelper.hasApiSupport()) ? false : Preferences.isNotificationEnabled(context);
	}

	public static void registerIfNeeded(final Activity activity) {
		if (!SNSHelper.hasApiSupport())
			return;
		// Starts a thread when no ID is stored or notifications are on; performRegister itself
		// skips the work unless the ID is missing or the app version changed.
		if (Preferences.getRegistrationId(activity) == null || Preferences.isNotificationEnabled(activity)) {
			new Thread() {
				public void run() {
					performRegister(activity);
				};
			}.start();
		}
	}

	protected static boolean subscribe(Activity activity) {
		boolean success = false;

		if (SNSHelper.hasApiSupport()) {
			if (SNSHelper.isNecessaryRegister(activity)) {
				performRegister(activity);
			}

			// Already enabled counts as success with no further server call.
			if (isNotificationEnabled(activity)) {
				success = true;
			} else {
				String endpointArn = Preferences.getEndpointArn(activity);

				// With no stored endpoint ARN, for example after a failed registration, the call
				// returns false.
				if (endpointArn != null) {
					String subscriptionArn = Actions.subscribe(activity, endpointArn);

					if (subscriptionArn != null) {
						Preferences.setNotificationEnabled(activity, true);
						Preferences.setSubscriptionArn(activity, subscriptionArn);

						notifyListenersWithSubscribe();

						success = true;
					}
				}
			}
		}

		return success;
	}

	protected static boolean unsubscribe(Context context) {
		boolean success = false;

		if (SNSHelper.hasApiSupport()) {
			if (!isNotificationEnabled(context)) {
				success = true;
			} else {
				String subscriptionArn = Preferences.getSubscriptionArn(context);

				if (subscriptionArn != null) {
					success = Actions.unsubscribe(context, subscriptionArn);

					if (success) {
						Preferences.setNotificationEnabled(context, false);
						Preferences.setSubscriptionArn(context, null);

						notifyListenersWithUnsubscribe();

						success = true;
					}
				}
			}
		}

		return success;
	}

	private static void performRegister(Activity context) {
		if (!checkPlayServices(context) || !SNSHelper.isNecessaryRegister(context)) {
			return;
		}

		String registrationId = SNSHelper.register(context);

		if (registrationId == null || registrationId.length() == 0) {
			return;
		}
		// When no endpoint and subscription are stored, both are created from scratch. Otherwise
		// an unchanged token only refreshes the stored app version, while a new token first tears
		// down the old server state and registers only if that teardown succeeds.
		if (!SNSHelper.isPreviusRegistered(context)) {
			registerInServer(context, registrationId);
		} else {
			String previusRegistrationId = Preferences.getRegistrationId(context);

			if (previusRegistrationId == null) {
				previusRegistrationId = "";
			}
			if (previusRegistrationId.equals(registrationId)) {
				SNSHelper.saveAppVersion(context);
			} else {
				Boolean unregistered = unregisterInServer(context);

				if (unregistered)
					registerInServer(context, registrationId);
			}
		}
	}

	private static String registerInServer(Context context, String registrationId) {
		String endpointArn = Actions.createPlatformEndpoint(context, registrationId);

		if (endpointArn == null) {
			return null;
		}

		String subscriptionArn = Actions.subscribe(context, endpointArn);

		if (subscriptionArn == null) {
			// Removes the just-created endpoint so a failed subscription leaves no endpoint
			// behind; nothing is saved in that case.
			Actions.deleteEndpoint(context, endpointArn);

			return null;
		}

		// Stores the token, the current app version and both ARNs, and marks notifications as
		// enabled.
		SNSHelper.savePreferences(context, registrationId, endpointArn, subscriptionArn);

		return subscriptionArn;
	}

	private static boolean unregisterInServer(Context context) {
		// Starts true so that a state with nothing to remove on the server still counts as success
		// and clears the preferences.
		boolean unregistered = true;
		boolean isSubscribed = Preferences.isNotificationEnabled(context);

		if (isSubscribed) {
			String subscriptionArn = Preferences.getSubscriptionArn(context);

			if (subscriptionArn != null) {
				unregistered = Actions.unsubscribe(context, subscriptionArn);

				if (!unregistered)
					return unregistered;
			}
		}

		String endpointArn = Preferences.getEndpointArn(context);

		if (endpointArn != null) {
			unregistered = Actions.deleteEndpoint(context, endpointArn);
		}

		if (unregistered)
			SNSHelper.cleanPreferences(context);

		return unregistered;
	}

	private static void notifyListenersWithSubscribe() {
		for (SNSClientListener listener : listeners) {
			listener.onSubscribe();
		}
	}

	private static void notifyListenersWithUnsubscribe() {
		for (SNSClientListener listener : listeners) {
			listener.onUnsubscribe();
		}
	}
}
