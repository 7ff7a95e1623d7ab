package availability

import kotlinx.coroutines.flow.Flow

object AdAvailability {

    /**
     * Whether an ad is ready to be shown, updated as ads are loaded and used.
     */
    class AdSource(private val available: Flow<Boolean>) : Flow<Boolean> by available
}
