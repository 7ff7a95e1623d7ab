/*
 * Reads a number from the parser and turns it into a UInt, throwing when it falls outside the UInt
 * range.
 */
package unsigned.serializers

import ab.k_2
import hb.f
import mb.c0_2

internal object UIntDeserializer : c0_2<UInt>(UInt::class.java) {
    override fun d(
        p: k_2,
        ctxt: f,
    ): UInt {
        val num = p.w()
        // -1L and 0xFFFFFFFF gives 4294967295, the largest UInt.
        val maxUInt = -1L and 0xFFFFFFFF
        return num.takeIf { it in 0..maxUInt }?.toUInt()
            ?: throw com.fasterxml.jackson.core.exc.a_2(p, "Numeric value (${p.F()}) out of range of UInt (0 - $maxUInt).")
    }
}
