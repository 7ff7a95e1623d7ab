/*
 * Sets the toggle-state semantics property on a receiver to the ToggleState captured at
 * construction, as a reusable function object.
 */
package app.compose.util

import kotlin.jvm.functions.Function1

import semantics.SemanticsKeys
import semantics.SemanticsProperties
import semantics.SemanticsReceiver

import state.ToggleState

class SetSemanticsValue(@JvmField val value: ToggleState) : Function1<SemanticsReceiver, Unit> {
    override fun invoke(receiver: SemanticsReceiver) {
        SemanticsKeys.TOGGLE_STATE.setValue(receiver, SemanticsProperties.PROPERTIES[15], value)
    }
}
