/*
 * Turns the filtered ProfileState stream into a profile stream.
 */
package appprofile

import com.gardenor.food.model.AppProfile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileMapFlow(private val source: LoadedStateFlow) :
    Flow<AppProfile?> {

    override suspend fun collect(collector: FlowCollector<AppProfile?>) {
        // Emits once per state: Success gives its profile, Error gives null.
        source.collect { collector.emit(it.getProfile()) }
    }
}
