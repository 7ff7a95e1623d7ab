/*
 * Adapts a QualitySelectListener to a LiveData Observer, forwarding every changed value, null
 * included, to its invoke.
 */
package app.util

import androidx.lifecycle.Observer
import app.player3.QualitySelectListener

internal class LambdaObserver(
    private val impl: QualitySelectListener
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        this.impl.invoke(value)
    }
}
