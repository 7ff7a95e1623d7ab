package coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A set of values that collectors watch: the purchase tokens whose signature failed verification,
 * which BillingManager hides from its purchases.
 */
class SkuChannel<T> private constructor(private val values: MutableStateFlow<Set<T>>) : Flow<Set<T>> by values {

    constructor() : this(MutableStateFlow(emptySet()))

    operator fun plusAssign(value: T) = values.update { it + value }

    operator fun minusAssign(value: T) = values.update { it - value }
}
