/*
 * Passes a ULong to the generator as a Long when it is below 2^63. Larger values, which would be
 * negative as Longs, go as a BigInteger.
 */
package unsigned.serializers

import java.math.BigInteger

import ab.h_2
import hb.b0_2
import yb.q0_2

internal object ULongSerializer : q0_2<ULong>(ULong::class.java) {
    override fun f(
        gen: h_2,
        provider: b0_2,
        value: ULong,
    ) {
        val raw = value.toLong()
        if (raw >= 0) {
            gen.F(raw)
        } else {
            gen.V(BigInteger(value.toString()))
        }
    }
}
