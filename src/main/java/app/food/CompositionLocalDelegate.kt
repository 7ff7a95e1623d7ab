package app.food

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Makes one composition local per property; reading it where nothing provides it names the property. */
class CompositionLocalDelegate<T> : ReadOnlyProperty<Any?, ProvidableCompositionLocal<T>> {
    private var local: ProvidableCompositionLocal<T>? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): ProvidableCompositionLocal<T> =
        local ?: staticCompositionLocalOf<T> { error("${property.name} is not provided") }.also { local = it }
}
