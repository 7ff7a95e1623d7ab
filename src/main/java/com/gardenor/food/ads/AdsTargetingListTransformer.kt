package com.gardenor.food.ads

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

object AdsTargetingListTransformer : wz.w_2<AdsTargetingValue.List>(AdsTargetingListSerializer) {
    /**
     * Splits on every comma: "a,,b" gives ["a","","b"], and an empty string gives [""].
     */
    override fun a(element: JsonElement): JsonElement =
        run {
            require(element is JsonPrimitive)
            JsonArray(
                element.content.splitToSequence(',').map { JsonPrimitive(it) }.toList(),
            )
        }

    /**
     * Joins the items back into one comma string; a non-primitive item throws ClassCastException.
     */
    override fun b(element: JsonElement): JsonElement =
        run {
            require(element is JsonArray)
            JsonPrimitive(
                element.joinToString(separator = ",") { (it as JsonPrimitive).content },
            )
        }
}
