/*
 * Reads a number from the parser and returns it as a UShort, throwing when it is outside 0 to
 * 65535, e.g. 70000 or -1.
 */
package unsigned.serializers

import ab.k_2
import hb.f
import mb.c0_2

internal object UShortDeserializer : c0_2<UShort>(UShort::class.java) {
    override fun d(
        p: k_2,
        ctxt: f,
    ): UShort {
        val num = p.v()
        val maxUShort = 0xFFFF
        return num.takeIf { it in 0..maxUShort }?.toUShort()
            ?: throw com.fasterxml.jackson.core.exc.a_2(p, "Numeric value (${p.F()}) out of range of UShort (0 - ${maxUShort.toUShort()}).")
    }
}
