/*
 * Passes a UByte to the generator as a Short, so 200u stays 200, not -56.
 */
package unsigned.serializers

import ab.h_2
import hb.b0_2
import yb.q0_2

internal object UByteSerializer : q0_2<UByte>(UByte::class.java) {
    @Suppress("DEPRECATION")
    override fun f(
        gen: h_2,
        provider: b0_2,
        value: UByte,
    ) {
        gen.Y(value.toShort())
    }
}
