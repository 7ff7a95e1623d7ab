package app.recipe2

import java.util.EnumMap

/**
 * Throws for an empty non-EnumMap source, or for keys that are not enums.
 */
object EnumMapCopyFunction : (Map<*, *>) -> Map<*, *> {
    // The enum key type is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: Map<*, *>) = EnumMap(map as Map<Nothing, Any?>)
}
