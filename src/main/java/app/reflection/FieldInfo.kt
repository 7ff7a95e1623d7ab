/*
 * Serves as a value key that pairs a class with a field name for ReflectionUtil's field cache.
 */
package app.reflection

internal data class FieldInfo<out T>(val clazz: Class<out T>, val fieldName: String)
