/*
 * Shared helpers: looking up host-app resources by name through reflection on the R class,
 * deciding whether GCM registration must run, obtaining a registration ID, and writing the whole
 * registration state to Preferences in one call. Attributes reads all its configuration through
 * getResourceStringValue and getResourceIntValue. SNSClient uses the registration checks to choose
 * between registering a device endpoint, reusing it and replacing it.
 */
package com.dorrono.amazonsns;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class SNSHelper {

	/*
	 * Suffix removed from development package names to locate the R class.
	 */
	private static final String	DEVELOPMENT	= ".development";


	/**
	 * Resolves type and name to an id by reflection. For package com.example.app.development the
	 * suffix is stripped and com.example.app.R is loaded. Its nested class whose name after $
	 * equals the type (R$string for "string") supplies the static field. Returns 0 when the class
	 * or the field is missing.
	 */
	public static int getResourceId(String packageName, String type, String resourceName) {
		int resourceId = 0;

		if (packageName != null && packageName.contains(DEVELOPMENT)) {
			packageName = packageName.replace(DEVELOPMENT, "");
		}

		try {
			Class<?>[] rClasses = Class.forName(packageName + ".R").getClasses();
			Class<?> desiredClass = null;

			for (int i = 0; i < rClasses.length; i++) {
				if (rClasses[i].getName().split("\\$")[1].equals(type)) {
					desiredClass = rClasses[i];

					break;
				}
			}

			if (desiredClass != null) {
				resourceId = desiredClass.getField(resourceName).getInt(desiredClass);
			}
		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
		} catch (SecurityException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchFieldException e) {
		}

		return resourceId;
	}

	public static String getResourceStringValue(Context context, String type, String resourceName) {
		Resources resources = context.getResources();
		int resourceId = getResourceId(context.getPackageName(), type, resourceName);

		// Resources.getString throws NotFoundException when the lookup yields no valid id.
		return resources.getString(resourceId);
	}

	public static int getResourceIntValue(Context context, String type, String resourceName) {
		Resources resources = context.getResources();
		int resourceId = getResourceId(context.getPackageName(), type, resourceName);

		return resources.getInteger(resourceId);
	}

	protected static boolean hasApiSupport() {
		// True on API level 10 and later; below that, SNSClient's registration, subscribe and
		// unsubscribe calls do nothing or return false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
	}

	/**
	 * Registration is needed when no ID is stored or the stored version differs from the installed
	 * versionCode; for example, stored 3 and installed 4 returns true.
	 */
	protected static boolean isNecessaryRegister(Context context) {
		String registrationId = Preferences.getRegistrationId(context);

		if (registrationId == null || registrationId.length() == 0) {
			return true;
		}

		int registeredAppVersion = Preferences.getRegisteredAppVersion(context);
		int currentAppVersion = getAppVersion(context);

		// appVersion mudou.
		if (registeredAppVersion != currentAppVersion) {
			return true;
		}

		return false;
	}

	/**
	 * True only when both the subscription ARN and the endpoint ARN are stored and non-empty.
	 */
	protected static boolean isPreviusRegistered(Context context) {
		boolean endpointArnOkay = true;

		String subscriptionArn = Preferences.getSubscriptionArn(context);

		if (subscriptionArn == null || subscriptionArn.length() == 0) {
			endpointArnOkay = false;
		}

		String endpointArn = Preferences.getEndpointArn(context);

		if (endpointArn == null || endpointArn.length() == 0) {
			endpointArnOkay = false;
		}

		return endpointArnOkay;
	}

	protected static String register(Context context) {
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
		String registrationId = null;
		String senderId = Attributes.getSenderId(context);

		try {
			// Blocking network call; an IOException yields null, which performRegister treats as
			// no registration.
			registrationId = gcm.register(senderId);
		} catch (IOException ex) {
			registrationId = null;
			ex.printStackTrace();
		}

		return registrationId;
	}

	protected static void cleanPreferences(Context context) {
		// Clears every stored registration value, resets the version to 0 and disables
		// notifications.
		savePreferences(context, null, 0, null, null, false);
	}

	protected static void saveAppVersion(Context context) {
		Preferences.setRegisteredAppVersion(context, getAppVersion(context));
	}

	protected static void savePreferences(Context context, String registrationId, String endpointArn,
			String subscriptionArn) {
		int appVersion = getAppVersion(context);
		// The public overload always marks the device as subscribed, because it is only used after
		// a successful endpoint creation and subscription.
		boolean isSubscribed = true;

		savePreferences(context, registrationId, appVersion, endpointArn, subscriptionArn, isSubscribed);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup reports version 0, the same value a never-stored registered version
			// reads as.
			return 0;
		}
	}

	private static void savePreferences(Context context, String registrationId, int appVersion, String endpointArn,
			String subscriptionArn, boolean isSubscribed) {
		Preferences.setRegistrationId(context, registrationId);
		Preferences.setRegisteredAppVersion(context, appVersion);
		Preferences.setEndpointArn(context, endpointArn);
		Preferences.setSubscriptionArn(context, subscriptionArn);
		Preferences.setNotificationEnabled(context, isSubscribed);
	}
}
