/*
 * Splits default responses into Error and Success by reading a boolean flag from the object.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject

object DefaultResponseSerializer : JsonContentPolymorphicSerializer<DefaultResponse>(DefaultResponse::class) {
  override fun selectDeserializer(element: JsonElement): KSerializer<out DefaultResponse> {
    // "result" takes precedence, and "success" is consulted only when "result" is missing or not a
    // primitive. With no flag at all, or with {"success": "false"}, the response decodes as
    // Success.
    val primitive = element.jsonObject["result"] as? JsonPrimitive ?: element.jsonObject["success"] as? JsonPrimitive
    // Only a non-string `false` flag marks an error response
    return if (primitive != null && !primitive.isString && primitive.booleanOrNull == false) DefaultResponse.Error.serializer()
    else DefaultResponse.Success.serializer()
  }
}
