package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decides between Count and Other by looking at the JSON content itself.
 */
internal object FilterOptionsSerializer: JsonContentPolymorphicSerializer<FilterOptions>(FilterOptions::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out FilterOptions> {
        // Count needs every value to be an unquoted primitive that toLongOrNull accepts. An empty object
        // also qualifies, since all() holds vacuously.
        return if (element is JsonObject && element.values.all { it is JsonPrimitive && !it.isString && it.content.toLongOrNull() != null }) {
            FilterOptions.Count.serializer()
        } else {
            FilterOptions.Other.serializer()
        }
    }
}
