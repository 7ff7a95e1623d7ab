// Stand-in for the AWS SDK's credentials (aws-android-sdk-core, not served): an access key and its secret.
package com.amazonaws.auth

interface AWSCredentials

class BasicAWSCredentials(accessKey: String?, secretKey: String?) : AWSCredentials {
    init {
        requireNotNull(accessKey) { "Access key cannot be null." }
        requireNotNull(secretKey) { "Secret key cannot be null." }
    }
}
