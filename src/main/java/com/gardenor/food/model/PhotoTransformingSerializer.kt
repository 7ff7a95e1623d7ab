/*
 * Lets a Photo arrive either as a full object or as a plain primitive, rewriting the primitive
 * form before the Photo serializer decodes it.
 */
package com.gardenor.food.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer

object PhotoTransformingSerializer : JsonTransformingSerializer<Photo>(Photo.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement {
        // A bare string is taken as the photo url
        return if (element is JsonPrimitive) {
            JsonObject(
                mapOf(
                    "url" to JsonPrimitive(element.content)
                )
            )
        } else {
            // Objects and arrays are passed on unchanged.
            element
        }
    }
}
