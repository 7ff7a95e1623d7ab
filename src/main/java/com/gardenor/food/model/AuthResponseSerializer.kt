/*
 * Picks the success serializer only when the JSON object has both "token" and "user". Any other
 * object, including one with just one of the two keys, is decoded as a wrapped error.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object AuthResponseSerializer : JsonContentPolymorphicSerializer<AuthResponse>(AuthResponse::class) {
  override fun selectDeserializer(element: JsonElement): KSerializer<out AuthResponse> = when {
    element.jsonObject.let { it.containsKey("token") && it.containsKey("user") } -> AuthResponse.Success.serializer()
    else -> ErrorWrapperSerializer
  }
}
