/*
 * Serves as a cache key for nested-class lookups. By default it names ScaleDrawable's nested class
 * with the simple name "ScaleState".
 */
package app.reflection

import android.graphics.drawable.ScaleDrawable

internal data class SubClassInfo(
    val clazz: Class<*> = ScaleDrawable::class.java,
    val subClassSimpleName: String = "ScaleState",
)
