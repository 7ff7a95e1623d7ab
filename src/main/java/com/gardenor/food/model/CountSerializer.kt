/*
 * Encodes FilterOptions.Count as its count map by handing both directions to
 * ObjectLongMapSerializer<String> and reusing its descriptor. The wrapper therefore adds no level
 * of nesting to the JSON.
 */
package com.gardenor.food.model

import app.json.serializers.ObjectLongMapSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CountSerializer : KSerializer<FilterOptions.Count> {
  val stringSerializer = ObjectLongMapSerializer<String>()
  override val descriptor = stringSerializer.descriptor

  override fun deserialize(decoder: Decoder): FilterOptions.Count = FilterOptions.Count(decoder.decodeSerializableValue(stringSerializer))

  override fun serialize(encoder: Encoder, value: FilterOptions.Count) {
    encoder.encodeSerializableValue(stringSerializer, value.count)
  }
}
