/*
 * Turns each Handler message, via a subclass's convert, into a value pushed into a
 * SingleLiveEvent.
 */
package com.garritia.tdg.helper.livedata

import android.os.Handler
import android.os.Message
import com.gardenor.util.lifecycle.changeValue

abstract class LivedataBackedHandler<T>(private val event: SingleLiveEvent<T>) : Handler() {
    override fun handleMessage(msg: Message) {
        event.changeValue(convert(msg))
    }

    protected abstract fun convert(message: Message): T
}
