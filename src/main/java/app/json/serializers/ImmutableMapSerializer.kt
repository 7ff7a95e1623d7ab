/*
 * Serializes an ImmutableMultimap as a JSON object whose keys are strings and whose values are
 * string arrays. It converts between the two shapes through BooleanArrays.fromMap and
 * BooleanArrays.toMap.
 */
package app.json.serializers

import com.google.common.collect.ImmutableMultimap
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ixtalio.BooleanArrays

class ImmutableMapSerializer<K, V> : KSerializer<ImmutableMultimap<K, V>> {
    private val mapSerializer = MapSerializer(String.serializer(), ListSerializer(String.serializer()))
    /**
     * Reuses the map serializer's descriptor, so the format sees an ordinary map of string to list
     * of strings.
     */
    override val descriptor = mapSerializer.descriptor
    override fun deserialize(decoder: Decoder): ImmutableMultimap<K, V> {
        return BooleanArrays.fromMap(mapSerializer.deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: ImmutableMultimap<K, V>) {
        val mapToSerialize = BooleanArrays.toMap(value)
        mapSerializer.serialize(encoder, mapToSerialize)
    }
}
