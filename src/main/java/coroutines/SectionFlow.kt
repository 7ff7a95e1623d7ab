package coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.EnumSet

/**
 * A set of sections as a flow: each add or remove emits a new copy of the set (made by [copyOnAdd] or
 * [copyOnRemove]), so collectors see every change; an add of a section already there emits nothing.
 */
class SectionFlow<E : Enum<E>>(
    initial: EnumSet<E>,
    private val copyOnAdd: (Set<Enum<*>>) -> EnumSet<*>,
    private val copyOnRemove: (Set<Enum<*>>) -> EnumSet<*>,
    private val state: MutableStateFlow<Set<E>> = MutableStateFlow(initial),
) : Flow<Set<E>> by state {

    @Suppress("UNCHECKED_CAST")
    fun add(section: E) {
        val copy = copyOnAdd(state.value) as EnumSet<E>
        if (copy.add(section)) state.value = copy
    }

    @Suppress("UNCHECKED_CAST")
    fun remove(section: E) {
        if (section !in state.value) return
        val copy = copyOnRemove(state.value) as EnumSet<E>
        copy.remove(section)
        state.value = copy
    }
}
