// Stand-in for the AWS SDK's Amazon SNS requests and results (aws-android-sdk-sns, not served).
package com.amazonaws.services.sns.model

import com.amazonaws.AmazonServiceException

/**
 * Unlike the SDK's class, this stub has no fluent with-methods, custom user data or attributes.
 */
class CreatePlatformEndpointRequest {
    var platformApplicationArn: String? = null
    var token: String? = null
}

class CreatePlatformEndpointResult(val endpointArn: String)

class DeleteEndpointRequest {
    var endpointArn: String? = null
}

class SubscribeRequest {
    var protocol: String? = null
    var topicArn: String? = null
    var endpoint: String? = null
}

class SubscribeResult(val subscriptionArn: String)

class UnsubscribeRequest {
    var subscriptionArn: String? = null
}

class SubscriptionLimitExceededException(message: String) : AmazonServiceException(message)
