/*
 * Merges page loading, page reloading and per-section reloading into one boolean flag.
 */
package app.recipe2

import android.util.SparseBooleanArray
import androidx.core.util.valueIterator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Emits nothing until all three flows have emitted once, and an empty section array adds false.
 */
internal fun globalReloading(
    isLoading: Flow<Boolean>,
    isReloading: Flow<Boolean>,
    sectionsReloading: Flow<SparseBooleanArray>
): Flow<Boolean> =
    combine(isLoading, isReloading, sectionsReloading) { loading, reloading, sections ->
        loading || reloading || sections.valueIterator().asSequence().any { it }
    }
