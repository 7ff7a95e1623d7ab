/*
 * When invoked, calls the captured callback with the opposite of checked, requesting the flipped
 * state.
 */
package app.compose.util

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class ToggleAction(
    @JvmField val callback: Function1<Boolean, Unit>,
    @JvmField val checked: Boolean
) : Function0<Unit> {
    override fun invoke() {
        callback(!checked)
    }
}
