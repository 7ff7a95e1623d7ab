// Stand-in for the AWS SDK's Amazon SNS client (aws-android-sdk-sns, not served). No SNS service can be
// reached from here: every call fails as the SDK fails without a network, with an AmazonClientException.
package com.amazonaws.services.sns

import com.amazonaws.AmazonClientException
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult
import com.amazonaws.services.sns.model.DeleteEndpointRequest
import com.amazonaws.services.sns.model.SubscribeRequest
import com.amazonaws.services.sns.model.SubscribeResult
import com.amazonaws.services.sns.model.UnsubscribeRequest

class AmazonSNSClient(credentials: AWSCredentials) {

    private var region: Region? = null

    fun setRegion(region: Region) {
        this.region = region
    }

    fun createPlatformEndpoint(request: CreatePlatformEndpointRequest): CreatePlatformEndpointResult = unreachable()

    fun deleteEndpoint(request: DeleteEndpointRequest): Unit = unreachable()

    fun subscribe(request: SubscribeRequest): SubscribeResult = unreachable()

    fun unsubscribe(request: UnsubscribeRequest): Unit = unreachable()

    private fun unreachable(): Nothing =
        throw AmazonClientException("Unable to reach Amazon SNS in ${region?.name}: no SNS service here")
}
