/*
 * Lets a targeting list travel as one comma-separated JSON string. Before decoding, the string is
 * split into a JSON array for AdsTargetingListSerializer, and after encoding, the array is joined
 * back into one string.
 */
package com.gardenor.food.ads

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

object AdsTargetingListTransformer : JsonTransformingSerializer<AdsTargetingValue.List>(AdsTargetingListSerializer) {
    override fun transformDeserialize(element: JsonElement): JsonElement =
        run {
            require(element is JsonPrimitive)
            // Empty pieces are kept: "a,,b" gives three elements, the middle one empty, and "a,b"
            // gives ["a","b"].
            JsonArray(
                element.content.splitToSequence(',').map { JsonPrimitive(it) }.toList(),
            )
        }

    override fun transformSerialize(element: JsonElement): JsonElement =
        run {
            require(element is JsonArray)
            JsonPrimitive(
                element.joinToString(separator = ",") { (it as JsonPrimitive).content },
            )
        }
}
