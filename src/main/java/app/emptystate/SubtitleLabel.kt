/*
 * Draws the captured text with null in place of a style. It ignores its scope and change mask, and
 * passes along the text slot of the captured flags, so 0x20 becomes 4.
 */
package app.emptystate

import g0.i4_2

class SubtitleLabel(val text: String, val changedFlags: Int) : (s.h_2, n0.i_2, Int) -> Unit {
    override fun invoke(visibility: s.h_2, composer: n0.i_2, ignore: Int) {
        i4_2.c(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
            composer, (changedFlags shr 3) and 0xe, 0, 65534)
    }
}
