/*
 * Picks Rating.Value or Rating.None from the rate field of a rating object before decoding.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

object RatingSerializer : JsonContentPolymorphicSerializer<Rating>(Rating::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out Rating> {
        // A missing rate gives null here. A rating that is not a JSON object, or a rate that is
        // not a primitive, throws from these accessors before the try.
        val rate = element.jsonObject["rate"]?.jsonPrimitive
        // Picks Value only if rate exists and toIntOrNull returns non-null. Any exception falls back to
        // None after a warning.
        return try {
            // Both "4" and 4 choose Value, while "4.5" or "" choose None.
            rate?.content?.toIntOrNull()
                ?.let { Rating.Value.serializer() }
                ?: Rating.None.serializer()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Error while parsing rating"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            Rating.None.serializer()
        }
    }
}
