/*
 * Converts an Eclipse Collections ObjectLongMap to and from a JSON object with long values. Each
 * entry occupies two consecutive element indices, key then value, as laid out by
 * ObjectLongMapDescriptor. serialize writes entries in that order. deserialize reads each key
 * index from the decoder and then checks that the matching value index follows it.
 */
package app.json.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.eclipse.collections.api.factory.primitive.ObjectLongMaps
import org.eclipse.collections.api.map.primitive.MutableObjectLongMap
import org.eclipse.collections.api.map.primitive.ObjectLongMap

class ObjectLongMapSerializer<K> : KSerializer<ObjectLongMap<K>> {
    /**
     * Declared before descriptor because the descriptor's constructor reads this property;
     * reversing the two declarations would hand it an uninitialized value.
     */
    val keySerializer: KSerializer<K> = String.serializer() as KSerializer<K>
    override val descriptor: SerialDescriptor = ObjectLongMapDescriptor(this)

    private fun putEntry(decoder: CompositeDecoder, index: Int, builder: MutableObjectLongMap<K>, checkIndex: Boolean) {
        val key = decoder.decodeSerializableElement(descriptor, index, keySerializer, null)
        val vIndex = if (checkIndex) decoder.decodeElementIndex(descriptor) else index + 1
        // When checkIndex is true, the decoder's next index must be exactly the key index plus
        // one; for {"a":1} that is key 0, then value 1.
        require(vIndex == index + 1) { "Value must follow key in a map, index for key: $index, returned index for value: $vIndex" }
        val value = decoder.decodeLongElement(descriptor, index + 1)
        builder.put(key, value)
    }

    override fun deserialize(decoder: Decoder): ObjectLongMap<K> {
        val composite = decoder.beginStructure(descriptor)
        composite.decodeSequentially()
        val builder: MutableObjectLongMap<K> = ObjectLongMaps.mutable.of()
        // Reads entries until the decoder returns CompositeDecoder.DECODE_DONE. An empty object
        // gives an empty map.
        while (true) {
            val index = composite.decodeElementIndex(descriptor)
            if (index == CompositeDecoder.DECODE_DONE) break
            putEntry(composite, index, builder, true)
        }
        composite.endStructure(descriptor)
        return builder
    }

    override fun serialize(encoder: Encoder, value: ObjectLongMap<K>) {
        val size = value.size()
        val composite = encoder.beginCollection(descriptor, size)
        var index = 0
        // index advances twice per entry, so {"a":1,"b":2} is written as elements 0 to 3, in
        // forEachKeyValue's iteration order.
        value.forEachKeyValue { key: K, value: Long ->
            composite.encodeSerializableElement(descriptor, index++, keySerializer, key)
            composite.encodeLongElement(descriptor, index++, value)
        }
        composite.endStructure(descriptor)
    }
}
