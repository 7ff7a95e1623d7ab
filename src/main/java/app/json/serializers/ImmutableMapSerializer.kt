package app.json.serializers

import com.google.android.gms.internal.ads.d02
import com.google.common.collect.j1_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import ixtalio.BooleanArrays

/**
 * The descriptor is taken from mapSerializer, so the declared format is always the one
 * mapSerializer writes and reads.
 */
class ImmutableMapSerializer<K, V> : KSerializer<j1_2<K, V>> {
    private val mapSerializer = d02.d(String.serializer(), d02.c(String.serializer()))
    override val descriptor = mapSerializer.descriptor
    override fun deserialize(decoder: Decoder): j1_2<K, V> {
        // The decoded map is converted by BooleanArrays.fromMap, and serialize converts back with
        // BooleanArrays.toMap.
        return BooleanArrays.fromMap(mapSerializer.deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: j1_2<K, V>) {
        val mapToSerialize = BooleanArrays.toMap(value)
        mapSerializer.serialize(encoder, mapToSerialize)
    }
}
