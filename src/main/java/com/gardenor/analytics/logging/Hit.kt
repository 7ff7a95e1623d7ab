package com.gardenor.analytics.logging

import analytics.hits.LoggingConstants.baseLogging
import kotlinx.serialization.Serializable

@Serializable
data class Hit constructor(
    val type: String,
    val version: String,
    val appName: String,
    val message: Message,
    val deviceId: String?,
    val os: String
) {

    /**
     * baseLogging's lookup fails if the base logging component is another type, and the read fails
     * if its initialize has not run.
     */
    constructor(message: Message) : this(
        type = "FA",
        version = baseLogging.value.appVersion,
        appName = baseLogging.value.appName,
        message = message,
        deviceId = baseLogging.value.deviceId,
        os = "Android"
    )
}
