package holders

import kotlinx.coroutines.flow.StateFlow

/** The video slide of the recipe header: whether the recipe still loads (the slide shows its progress meanwhile). */
class HeaderLoadingState(val isLoading: StateFlow<Boolean>)
