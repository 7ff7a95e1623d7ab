package delegate

import androidx.work.ListenableWorker
import kotlin.reflect.KProperty

/** A worker's input value [key], or [default] when the work was given none. */
class BooleanDelegate(private val key: String, private val default: Boolean) {

    operator fun getValue(thisRef: ListenableWorker, property: KProperty<*>): Boolean =
        thisRef.inputData.getBoolean(key, default)
}
