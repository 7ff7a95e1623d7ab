// Stand-in for the AWS SDK's client and service exceptions (aws-android-sdk-core, not served).
package com.amazonaws

open class AmazonClientException(message: String) : RuntimeException(message)

open class AmazonServiceException(message: String) : AmazonClientException(message)
