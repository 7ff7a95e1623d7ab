/*
 * Turns the view model's user Rating flow into an Int rating flow and a Double flow of that same
 * number. Each is a StateFlow started eagerly in viewModelScope and seeded from the current value.
 */
package app.recipe.items

import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class UserRatingState(val viewModel: RecipeViewModel) {

    val rating = viewModel.userRating
        .let { RatingValueFlow(it) }
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, viewModel.userRating.value.value())

    /**
     * Reads rating.value at construction, so it must be declared after rating. A rating of 4
     * yields 4.0.
     */
    val average = rating
        .let { RatingAverageFlow(it) }
        .stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, rating.value.toDouble())

    /**
     * Adapter flow that passes on each Rating the source emits as its value().
     */
    private class RatingValueFlow(
        private val flow: StateFlow<Rating>
    ): Flow<Int> {

        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(RatingValueCollector(collector))
        }

        private class RatingValueCollector(private val collector: FlowCollector<Int>): FlowCollector<Rating> {
            override suspend fun emit(rating: Rating) = collector.emit(rating.value())
        }

    }

    /**
     * Converts each Int to a Double, with no averaging over past values.
     */
    private class RatingAverageFlow(private val flow: StateFlow<Int>): Flow<Double> {

        override suspend fun collect(collector: FlowCollector<Double>) {
            flow.collect(RatingAverageCollector(collector))
        }

        private class RatingAverageCollector(private val collector: FlowCollector<Double>): FlowCollector<Int> {
            override suspend fun emit(rating: Int) = collector.emit(rating.toDouble())
        }

    }

}
