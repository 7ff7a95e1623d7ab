/*
 * Serializes a Pair as a two-element structure: the first value under 'index' with the String
 * serializer, and the second under 'value' with the serializer given to the constructor. Both
 * directions use the element indexes fixed by the descriptor. Decoding reads elements in whatever
 * order the decoder reports them until it signals the end, then closes the structure and checks
 * that 'index' was seen.
 */
package analytics.hits

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer

@OptIn(ExperimentalSerializationApi::class)
internal class PairSerializer<A, B>(@JvmField val secondSerializer: KSerializer<B>) : KSerializer<Pair<A, B>> {
    @JvmField
    val firstSerializer: KSerializer<A> = String.serializer() as KSerializer<A>

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Pair") {
        element("index", firstSerializer.descriptor)
        element("value", secondSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): Pair<A, B> {
        val composite = decoder.beginStructure(descriptor)
        composite.decodeSequentially()
        // UNINITIALIZED marks that no 'index' element has been decoded yet, so a missing element
        // can be told apart from any decoded value.
        var first: Any? = LoggingConstants.UNINITIALIZED
        var second: Any? = null
        while (true) {
            // An index of -1 is the decoder's end-of-structure signal
            // (CompositeDecoder.DECODE_DONE), and any index other than 0 or 1 is rejected.
            val index = composite.decodeElementIndex(descriptor)
            when (index) {
                0 -> first = composite.decodeSerializableElement(descriptor, 0, firstSerializer, null)
                1 -> second = composite.decodeSerializableElement(
                    descriptor,
                    1,
                    secondSerializer,
                    null,
                )
                -1 -> break
                else -> throw SerializationException("Invalid index : $index")
            }
        }
        composite.endStructure(descriptor)
        if (first === LoggingConstants.UNINITIALIZED) throw SerializationException("Element 'index' is missing")
        if (second === LoggingConstants.UNINITIALIZED) throw SerializationException("Element 'value' is missing")

        return Pair(first as A, second as B)
    }

    override fun serialize(encoder: Encoder, value: Pair<A, B>) {
        // Writes 'index' then 'value' inside one structure, matching the descriptor's element
        // order.
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, firstSerializer, value.first)
        composite.encodeSerializableElement(descriptor, 1, secondSerializer, value.second)
        composite.endStructure(descriptor)
    }
}
