/*
 * Reads the library's configuration from the host app's resources through SNSHelper's name-based
 * lookup: credentials, ARNs, sender ID, region, topic range and user-facing messages. Most getters
 * reject a null value with IllegalArgumentException, and some combine several resources into the
 * full ARNs that Actions sends.
 */
package com.dorrono.amazonsns;

import android.content.Context;

import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;

class Attributes {
	private Attributes() {
	}

	protected static String getAccessKeyId(Context context) {
		String accessKeyId = SNSHelper.getResourceStringValue(context, "string", "amazonsns_access_key_id");
		if (accessKeyId == null)
			throw new IllegalArgumentException("Access key ID is null.");

		return accessKeyId;
	}

	protected static String getApplicationName(Context context) {
		String application = SNSHelper.getResourceStringValue(context, "string", "amazonsns_application_name");
		if (application == null)
			throw new IllegalArgumentException("Application ARN is null.");

		// For a topic ARN prefix P and application name N the result is P:app/GCM/N, so the topic
		// ARN resource serves as the shared ARN prefix.
		return getTopicArn(context) + ":app/GCM/" + application;
	}

	protected static String getMessageFailure(Context context) {
		String msg = SNSHelper.getResourceStringValue(context, "string", "amazonsns_msg_failure");
		if (msg == null)
			throw new IllegalArgumentException("Message failure is null.");

		return msg;
	}

	protected static String getMessageSubscribe(Context context) {
		String msg = SNSHelper.getResourceStringValue(context, "string", "amazonsns_msg_subscribe");
		if (msg == null)
			throw new IllegalArgumentException("Message subscribe is null.");

		return msg;
	}

	protected static String getMessageUnsubscribe(Context context) {
		String msg = SNSHelper.getResourceStringValue(context, "string", "amazonsns_msg_unsubscribe");
		if (msg == null)
			throw new IllegalArgumentException("Message unsubscribe is null.");

		return msg;
	}

	protected static Region getRegion(Context context) {
		String regionId = SNSHelper.getResourceStringValue(context, "string", "amazonsns_region");
		Region region = null;

		if (regionId == null) {
			region = Region.getRegion(Regions.US_EAST_1);
		} else {
			try {
				// Regions.valueOf needs the enum constant name, such as US_EAST_1; a missing
				// resource or any other text falls back to US_EAST_1 instead of failing.
				region = Region.getRegion(Regions.valueOf(regionId));
			} catch (Exception e) {
				region = Region.getRegion(Regions.US_EAST_1);
			}
		}

		return region;
	}

	protected static String getSecretKey(Context context) {
		String secretKey = SNSHelper.getResourceStringValue(context, "string", "amazonsns_secret_key");
		if (secretKey == null)
			throw new IllegalArgumentException("Secret key is null.");

		return secretKey;
	}

	protected static String getSenderId(Context context) {
		String senderId = SNSHelper.getResourceStringValue(context, "string", "amazonsns_sender_id");
		if (senderId == null)
			throw new IllegalArgumentException("Sender ID is null.");

		return senderId;
	}

	protected static String getTopicArn(Context context) {
		String topicArn = SNSHelper.getResourceStringValue(context, "string", "amazonsns_topic_arn");
		if (topicArn == null)
			throw new IllegalArgumentException("Topic ARN is null.");

		return topicArn;
	}

	protected static int getTopicMinNumber(Context context) {
		// Not validated on its own; getTopicMaxNumber checks the pair.
		return SNSHelper.getResourceIntValue(context, "integer", "amazonsns_topic_min_number");
	}

	protected static int getTopicMaxNumber(Context context) {
		int maxNumber = SNSHelper.getResourceIntValue(context, "integer", "amazonsns_topic_max_number");
		// Rejects a zero maximum and any maximum below the minimum, so the loop in
		// Actions.subscribe runs at least once.
		if (maxNumber == 0 || maxNumber < getTopicMinNumber(context))
			throw new IllegalArgumentException("Topic Max Number invalid.");

		return maxNumber;
	}

	protected static String getTopicName(Context context, int i) {
		String topicName = SNSHelper.getResourceStringValue(context, "string", "amazonsns_topic_name");
		if (topicName == null)
			throw new IllegalArgumentException("Topic name is null.");

		// The number is zero-padded to five digits: name N with i = 7 gives <topic ARN>:N_00007,
		// while numbers above 99999 simply take more digits.
		return getTopicArn(context) + ":" + topicName + "_" + String.format("%05d", i);
	}
}
