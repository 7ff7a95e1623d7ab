/*
 * Passes a UInt to the generator as a Long, so 3000000000u stays positive.
 */
package unsigned.serializers

import ab.h_2
import hb.b0_2
import yb.q0_2

@Suppress("DEPRECATION")
internal object UIntSerializer : q0_2<UInt>(UInt::class.java) {
    override fun f(
        gen: h_2,
        provider: b0_2,
        value: UInt,
    ) {
        gen.F(value.toLong())
    }
}
