/*
 * Chooses an Error subtype by which keys are present, checking "errors" first. An object with both
 * "errors" and "message" becomes Complex, and one with neither becomes Unknown.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object ErrorSerializer : JsonContentPolymorphicSerializer<Error>(Error::class) {
  override fun selectDeserializer(element: JsonElement): KSerializer<out Error> = when {
    element.jsonObject.containsKey("errors") -> Error.Complex.serializer()
    element.jsonObject.containsKey("message") -> Error.Simple.serializer()
    else -> Error.Unknown.serializer()
  }
}
