/*
 * Persists the device's registration state for SNSClient and SNSHelper: GCM registration ID,
 * endpoint ARN, subscription ARN, registered app version and the enabled flag. Each value lives in
 * its own private SharedPreferences file, named after the package and that value's key. String
 * values pass through encryptString before storage and decryptString after reading. A value that
 * cannot be decoded therefore reads back as null, just like one that was never stored.
 */
package com.dorrono.amazonsns;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Preferences {
	private static final String	ALGORITHM					= "DES";
	private static final String	CHARSET						= "UTF-8";
	/**
	 * Each constant serves both as the preference file suffix and as the entry name, so changing
	 * one makes previously stored values unreachable.
	 */
	private static final String	ENDPOINT_ARN				= "V3._@thanepheC-u566d-2ej7wr5brecrus";
	private static final String	KEY							= "t#H@G&5?";
	private static final String	NOTIFICATION_ENABLED		= "V3.VAwE*hET7exebREq";
	private static final String	REGISTERED_APP_VERSION		= "V3.zaCH6B6a-rAfaf?uCuB#";
	private static final String	REGISTRARION_ID				= "V3.yAZaTr*nUha-u5ug8H*=rUkE_4";
	private static final String	SUBSCRIPTION_ARN			= "V3.vaza2eph+n+7U!r!phux$webra$Ebr@p";

	protected static String getEndpointArn(Context context) {
		SharedPreferences prefs = getSharedPreferences(context, ENDPOINT_ARN);
		String value = prefs.getString(ENDPOINT_ARN, null);

		return decryptString(value);
	}

	protected static void setEndpointArn(Context context, String endpointArn) {
		SharedPreferences prefs;
		String value = encryptString(endpointArn);

		prefs = getSharedPreferences(context, ENDPOINT_ARN);
		// commit() writes synchronously before returning; storing a null ARN leaves later reads
		// returning null.
		prefs.edit().putString(ENDPOINT_ARN, value).commit();
	}

	protected static boolean isNotificationEnabled(Context context) {
		SharedPreferences prefs = getSharedPreferences(context, NOTIFICATION_ENABLED);

		// Defaults to false when nothing has been stored.
		return prefs.getBoolean(NOTIFICATION_ENABLED, false);
	}

	protected static void setNotificationEnabled(Context context, boolean isEnabled) {
		SharedPreferences prefs;

		prefs = getSharedPreferences(context, NOTIFICATION_ENABLED);
		prefs.edit().putBoolean(NOTIFICATION_ENABLED, isEnabled).commit();
	}

	protected static int getRegisteredAppVersion(Context context) {
		SharedPreferences prefs = getSharedPreferences(context, REGISTERED_APP_VERSION);

		// 0 means never stored; isNecessaryRegister then reports a mismatch unless getAppVersion
		// also yields 0.
		return prefs.getInt(REGISTERED_APP_VERSION, 0);
	}

	protected static void setRegisteredAppVersion(Context context, int appVersion) {
		SharedPreferences prefs;

		prefs = getSharedPreferences(context, REGISTERED_APP_VERSION);
		prefs.edit().putInt(REGISTERED_APP_VERSION, appVersion).commit();
	}

	protected static String getRegistrationId(Context context) {
		SharedPreferences prefs = getSharedPreferences(context, REGISTRARION_ID);
		String value = prefs.getString(REGISTRARION_ID, null);

		return decryptString(value);
	}

	protected static void setRegistrationId(Context context, String registrationId) {
		SharedPreferences prefs;
		String value = encryptString(registrationId);

		prefs = getSharedPreferences(context, REGISTRARION_ID);
		prefs.edit().putString(REGISTRARION_ID, value).commit();
	}

	protected static String getSubscriptionArn(Context context) {
		SharedPreferences prefs = getSharedPreferences(context, SUBSCRIPTION_ARN);
		String value = prefs.getString(SUBSCRIPTION_ARN, null);

		return decryptString(value);
	}

	protected static void setSubscriptionArn(Context context, String subscriptionArn) {
		SharedPreferences prefs;
		String value = encryptString(subscriptionArn);

		prefs = getSharedPreferences(context, SUBSCRIPTION_ARN);
		prefs.edit().putString(SUBSCRIPTION_ARN, value).commit();
	}

	/**
	 * Reverses encryptString: Base64-decode the stored text, decrypt it with the fixed key, then
	 * Base64-decode the plaintext to recover the original string. Any exception, such as corrupt
	 * text, returns null.
	 */
	private static String decryptString(String value) {
		String decryptedString = null;

		if (value == null)
			return null;

		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), ALGORITHM);

			cipher.init(Cipher.DECRYPT_MODE, key);

			byte[]  decoded64 = Base64.decode(value.getBytes(), Base64.DEFAULT);
			byte[] decrypted64 = cipher.doFinal(decoded64);
			String decrypted = new String(decrypted64);

			decryptedString = new String(Base64.decode(decrypted, Base64.DEFAULT));
		} catch (Exception e) {
			decryptedString = null;
		}

		return decryptedString;
	}

	/**
	 * Base64-encodes the value first, encrypts those bytes with the fixed key, then Base64-encodes
	 * the ciphertext so it can be stored as a string; null input or any exception gives null.
	 */
	@SuppressLint("TrulyRandom")
	private static String encryptString(String value) {
		String encryptedString = null;

		if (value == null)
			return null;

		try {
			byte[] bytes64 = Base64.encode(value.getBytes(), Base64.DEFAULT);
			String base64 = new String(bytes64, CHARSET);
			SecretKeySpec keySpec = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
			Cipher cipher = Cipher.getInstance(ALGORITHM);

			cipher.init(Cipher.ENCRYPT_MODE, keySpec);

			byte[] encrypted = cipher.doFinal(base64.getBytes());
			encryptedString = Base64.encodeToString(encrypted, Base64.DEFAULT);
		} catch (Exception e) {
			encryptedString = null;
		}

		return encryptedString;
	}

	private static SharedPreferences getSharedPreferences(Context context, String keyName) {
		String packageName = context.getPackageName();

		if (packageName == null || packageName.length() == 0)
			packageName = "com.dorrono.amazon.sns";

		// Example: package com.example.app with key K gives the preference file com.example.app.K,
		// and an empty package name uses the fixed default prefix instead.
		String key = packageName + "." + keyName;

		return context.getSharedPreferences(key, Context.MODE_PRIVATE);
	}
}
