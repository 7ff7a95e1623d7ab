package app.recipe2

import java.util.EnumMap

/**
 * The EnumMap constructor throws on an empty map that isn't an EnumMap.
 */
object EnumMapCopier: (Map<*, *>) -> Map<*, *> {
    // The enum key type is erased at runtime.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(map: Map<*, *>) = EnumMap(map as Map<Nothing, Any?>)
}
