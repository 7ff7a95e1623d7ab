/*
 * Reads and writes AuthResponse.Error as the bare Error it wraps, using Error's own serializer and
 * descriptor, so the JSON carries no extra wrapper level.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ErrorWrapperSerializer : KSerializer<AuthResponse.Error> {
  val errorSerializer = Error.serializer()
  override val descriptor = errorSerializer.descriptor

  override fun deserialize(decoder: Decoder) = AuthResponse.Error(decoder.decodeSerializableValue(errorSerializer))

  override fun serialize(encoder: Encoder, value: AuthResponse.Error) = encoder.encodeSerializableValue(errorSerializer, value.error)
}
