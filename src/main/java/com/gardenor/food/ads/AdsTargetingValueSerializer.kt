/*
 * Chooses how to decode an AdsTargetingValue from the shape of its JSON. Arrays go to the list
 * serializer, null goes to NullValueSerializer, objects fail, and primitives are routed by their
 * content.
 */
package com.gardenor.food.ads

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object AdsTargetingValueSerializer : JsonContentPolymorphicSerializer<AdsTargetingValue>(AdsTargetingValue::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<AdsTargetingValue> {
        return (
                when (element) {
                    is JsonArray -> AdsTargetingListSerializer
                    is JsonNull -> NullValueSerializer
                    is JsonPrimitive -> {
                        // Only a JSON string containing a comma is read as a list, so "a,b"
                        // becomes a two-element list, while "a", a number or a boolean goes to
                        // AdsTargetingValueSerializer2; a single value cannot itself contain a
                        // comma.
                        if (element.isString && ',' in element.content)
                            AdsTargetingListTransformer
                        else
                            AdsTargetingValueSerializer2
                    }

                    is JsonObject -> error("Targeting value cannot be a JSON object")
                }
                )
    }
}
