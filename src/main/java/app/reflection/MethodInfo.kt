/*
 * Identifies a declared method by class, name and parameter types, and serves as the key for
 * ReflectionUtil's method cache.
 */
package app.reflection

internal data class MethodInfo<out T>(
    val clazz: Class<out T>,
    val methodName: String,
    val methodParameters: Array<out Class<*>>,
) {

    /**
     * The parameter array is compared by content. The generated data-class equality would compare
     * arrays by reference, so separate calls with the same types would never match the same cache
     * entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MethodInfo<*>

        if (clazz != other.clazz) return false
        if (methodName != other.methodName) return false
        if (!methodParameters.contentEquals(other.methodParameters)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clazz.hashCode()
        result = 31 * result + methodName.hashCode()
        // Hashes the array by content so that hashCode stays consistent with the content-based
        // equals.
        result = 31 * result + methodParameters.contentHashCode()
        return result
    }
}
