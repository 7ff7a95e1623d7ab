/*
 * Wraps the Amazon SNS calls the library makes: creating and deleting a push endpoint for a device
 * token, and subscribing or unsubscribing that endpoint on a topic. Each method builds a fresh
 * client from the credentials and region read through Attributes and sends its request (subscribe
 * may send several). Every exception becomes a null or false result, so callers only ever see
 * success or failure. SNSClient chains them: the endpoint ARN from createPlatformEndpoint feeds
 * subscribe, and the subscription ARN it returns is later passed to unsubscribe.
 */
package com.dorrono.amazonsns;

import android.content.Context;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;
import com.amazonaws.services.sns.model.SubscriptionLimitExceededException;
import com.amazonaws.services.sns.model.UnsubscribeRequest;

class Actions {
	protected static String createPlatformEndpoint(Context context, String registrationId) {
		CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest();
		// Needs both the topic ARN and the application name resources, because Attributes derives
		// the application ARN from the two.
		cpeReq.setPlatformApplicationArn(Attributes.getApplicationName(context));
		cpeReq.setToken(registrationId);

		CreatePlatformEndpointResult cpeResult = null;
		AmazonSNSClient client = getClient(context);

		try {
			cpeResult = client.createPlatformEndpoint(cpeReq);
		} catch (AmazonServiceException ase) {
		} catch (AmazonClientException ace) {
		} catch (Exception e) {
		}

		// Null whenever the request threw, so a null return covers service errors and network
		// failures alike.
		return (cpeResult == null) ? null : cpeResult.getEndpointArn();
	}

	protected static boolean deleteEndpoint(Context context, String endpointArn) {
		boolean deleted = false;
		DeleteEndpointRequest request = new DeleteEndpointRequest();
		request.setEndpointArn(endpointArn);

		AmazonSNSClient client = getClient(context);

		try {
			client.deleteEndpoint(request);
			// Only reached when deleteEndpoint returned without throwing.
			deleted = true;
		} catch (AmazonServiceException ase) {
		} catch (AmazonClientException ace) {
		} catch (Exception e) {
		}

		return deleted;
	}

	protected static String subscribe(Context context, String endpointArn) {
		int minNumber = Attributes.getTopicMinNumber(context);
		int maxNumber = Attributes.getTopicMaxNumber(context);
		SubscribeResult sbResult = null;
		AmazonSNSClient client = getClient(context);

		// Try each numbered topic until one accepts the subscription
		for (int i = minNumber; i <= maxNumber; i++) {
			String topicArn = Attributes.getTopicName(context, i);
			SubscribeRequest subRequest;

			subRequest = new SubscribeRequest();
			subRequest.setProtocol("application");
			subRequest.setTopicArn(topicArn);
			subRequest.setEndpoint(endpointArn);

			try {
				sbResult = client.subscribe(subRequest);
			} catch (SubscriptionLimitExceededException e) {
				// A full topic moves on to the next number; any other exception falls through to
				// the break with sbResult still null, so the loop stops at the first error that
				// isn't a limit. Example: with range 1 to 3 and topic _00001 full, _00002 is
				// tried, and success there returns its subscription ARN; if all three are full the
				// result is null.
				continue;
			} catch (AmazonServiceException ase) {
			} catch (AmazonClientException ace) {
			} catch (Exception e) {
			}

			break;
		}

		return (sbResult == null) ? null : sbResult.getSubscriptionArn();
	}

	protected static boolean unsubscribe(Context context, String subscriptionArn) {
		boolean unsubscribed = false;
		UnsubscribeRequest request = new UnsubscribeRequest();
		request.setSubscriptionArn(subscriptionArn);

		AmazonSNSClient client = getClient(context);

		try {
			client.unsubscribe(request);
			unsubscribed = true;
		} catch (AmazonServiceException ase) {
		} catch (AmazonClientException ace) {
		} catch (Exception e) {
		}

		return unsubscribed;
	}

	/**
	 * A new client is built on every call; none is cached or shared between requests.
	 */
	private static AmazonSNSClient getClient(Context context) {
		String accessKeyId = Attributes.getAccessKeyId(context);
		String secretKey = Attributes.getSecretKey(context);
		AWSCredentials credentials;
		AmazonSNSClient client;

		credentials = new BasicAWSCredentials(accessKeyId, secretKey);
		client = new AmazonSNSClient(credentials);
		client.setRegion(Attributes.getRegion(context));

		return client;
	}
}
