/*
 * Wraps each list it is invoked with in a new ListWrapper.
 */
package app.coroutines

import lists.ListWrapper

internal object ListWrapperReference : Function1<List<Any?>, Any?> {
    override fun invoke(p0: List<Any?>): Any = ListWrapper(p0)
}
