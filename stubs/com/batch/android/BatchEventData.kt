package com.batch.android

/**
 * Stand-in for Batch's event attributes (the Batch SDK is not served): keeps the attributes
 * an event is tracked with.
 */
class BatchEventData {
    val attributes = LinkedHashMap<String, Any>()

    fun put(key: String, value: Long): BatchEventData = apply { attributes[key] = value }
}
