package analytics.hits

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import sz.n_2

import vz.x1_2

@OptIn(ExperimentalSerializationApi::class)
internal class PairSerializer<A, B>(@JvmField val secondSerializer: KSerializer<B>) : KSerializer<Pair<A, B>> {
    @JvmField
    val firstSerializer: KSerializer<A> = x1_2 as KSerializer<A>

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Pair") {
        element("index", firstSerializer.descriptor)
        element("value", secondSerializer.descriptor)
    }

    /**
     * The 'index' element is required and 'value' is optional. Elements may come in any order, and
     * the last copy of a repeated one wins.
     */
    override fun deserialize(decoder: Decoder): Pair<A, B> {
        val composite = decoder.b(descriptor)
        composite.p()
        // The marker tells an 'index' that was never read apart from one decoded as null.
        var first: Any? = LoggingConstants.UNINITIALIZED
        var second: Any? = null
        while (true) {
            // -1 ends the object. Any index other than 0 or 1 is rejected.
            val index = composite.o(descriptor)
            when (index) {
                0 -> first = composite.q(descriptor, 0, firstSerializer, null)
                1 -> second = composite.q(
                    descriptor,
                    1,
                    secondSerializer,
                    null,
                )
                -1 -> break
                else -> throw n_2("Invalid index : $index", 0)
            }
        }
        composite.c(descriptor)
        if (first === LoggingConstants.UNINITIALIZED) throw n_2("Element 'index' is missing", 0)
        if (second === LoggingConstants.UNINITIALIZED) throw n_2("Element 'value' is missing", 0)

        return Pair(first as A, second as B)
    }

    /**
     * Both elements are always written, 'index' first.
     */
    override fun serialize(encoder: Encoder, value: Pair<A, B>) {
        val composite = encoder.b(descriptor)
        composite.z(descriptor, 0, firstSerializer, value.first)
        composite.z(descriptor, 1, secondSerializer, value.second)
        composite.c(descriptor)
    }
}
