/*
 * Draws the captured button text for ButtonWithTextComposable. It calls composer.E() instead only
 * when the 0x51 bits of changed equal 16 and composer.k() is true. The text slot (0x70) of the
 * captured flags, shifted down to 0xe, is passed to i4_2.c.
 */
package app.emptystate

import g0.i4_2
import x.k1_2

class TitleLabel(val text: String, val changedFlags: Int) : (k1_2, n0.i_2, Int) -> Unit {
        override fun invoke(buttonScope: k1_2,
                            composer: n0.i_2,
                            changed: Int) {
            if ((changed and 0x51) == 16 && composer.k()) {
                composer.E()
            } else {
                i4_2.c(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, (changedFlags shr 3) and 0xe, 0, 65534)
            }
        }
    }
