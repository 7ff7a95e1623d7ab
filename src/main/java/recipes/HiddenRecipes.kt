package recipes

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Ids of the recipes hidden from the member's lists, for the life of the process. */
private val hiddenIds = MutableStateFlow<Set<Long>>(emptySet())

/** The hidden recipe ids, as they change; lists leave these recipes out. */
fun hiddenRecipeIds(): StateFlow<Set<Long>> = hiddenIds
