/*
 * Holds the state of a timer setup screen as one state flow of six entries laid out as HHMMSS,
 * seeded from the recipe's duration. Hours, minutes, seconds and whether any entry is set are
 * derived from that array by small mapping flows, collected eagerly in the view-model scope. Key
 * clicks shift entries in from the right or out to the right. start combines the three derived
 * values into a Duration, passes it with the recipe info to the timer manager, and then signals
 * events. RecipeInfo carries the recipe fields through saved state as a Parcelable.
 */
package com.gardenor.food.recipe.timer.config

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.recipe.timer.TimerManager
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.requireSavedStateValue
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TimerConfigurationViewModel(
    handle: SavedStateHandle,
    internal val timerManager: TimerManager,
) : ViewModel(), KeyBinding.OnKeyClickListener {

    val info: RecipeInfo = handle.requireSavedStateValue("info")

    /**
     * Indexes 0..1 hold hour tens and ones, 2..3 minutes, and 4..5 seconds. For 1 h 5 min 30 s the
     * array is [0,1,0,5,3,0].
     */
    internal val digits = MutableStateFlow(
        info.duration.run {
            val hours = toHours().toInt()
            val minutes = toMinutesPart()
            val seconds = toSecondsPart()
            intArrayOf(
                hours / 10,
                hours % 10,
                minutes / 10,
                minutes % 10,
                seconds / 10,
                seconds % 10,
            )
        })

    /**
     * The initial value is computed from the current array, so hours.value is right before the
     * mapping flow first emits.
     */
    val hours = HourFlow(digits).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        digits.value[0] * 10 + digits.value[1],
    )

    /**
     * Reads the first two entries of every emitted array as one two-digit number. MinuteFlow and
     * SecondFlow repeat this pattern for indexes 2..3 and 4..5.
     */
    private class HourFlow(private val flow: MutableStateFlow<IntArray>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) =
            flow.collect(HourCollector(collector))

        private class HourCollector(private val collector: FlowCollector<Int>) :
            FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) =
                collector.emit(value[0] * 10 + value[1])
        }
    }

    val minutes = MinuteFlow(digits).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        digits.value[2] * 10 + digits.value[3],
    )

    private class MinuteFlow(private val flow: MutableStateFlow<IntArray>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) =
            flow.collect(MinuteCollector(collector))

        private class MinuteCollector(private val collector: FlowCollector<Int>) :
            FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) =
                collector.emit(value[2] * 10 + value[3])
        }
    }

    val seconds = SecondFlow(digits).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        digits.value[4] * 10 + digits.value[5],
    )

    private class SecondFlow(private val flow: MutableStateFlow<IntArray>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) =
            flow.collect(SecondCollector(collector))

        private class SecondCollector(private val collector: FlowCollector<Int>) :
            FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) =
                collector.emit(value[4] * 10 + value[5])
        }
    }

    val hasTime = HasTimeFlow(digits).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        digits.value.any { it != 0 },
    )

    /**
     * Becomes true as soon as any entry is nonzero; for example, [0,0,0,0,0,1] gives true.
     */
    private class HasTimeFlow(private val flow: MutableStateFlow<IntArray>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(HasTimeCollector(collector))

        private class HasTimeCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<IntArray> {
            override suspend fun emit(value: IntArray) =
                collector.emit(value.any { it != 0 })
        }
    }

    /**
     * Every branch assigns a new array rather than mutating the current one, so the state flow
     * sees a different instance and emits.
     */
    override fun onKeyClick(key: TimerConfig) {
        when (key) {
            is TimerConfig.NumberConfig -> {
                // Input is ignored when the leading digit is not zero.
                if (digits.value[0] != 0) return
                // Digits enter at the right and push the rest left: [0,0,0,0,1,2] plus 3 becomes
                // [0,0,0,1,2,3].
                addDigits(key.number)
            }
            is TimerConfig.NoneConfig -> {
                val digits = digits.value
                if (digits.all { it == 0 }) return
                // Shift every digit one place to the right, dropping the last one
                this.digits.value = IntArray(6).also {
                    // For example, [0,0,1,2,3,4] becomes [0,0,0,1,2,3]. Index 0 keeps the zero of
                    // the fresh array.
                    digits.copyInto(it, 1, 0, digits.size - 1)
                }
            }
            is TimerConfig.OffConfig -> {
                val digits = digits.value
                if (digits[0] == 0) {
                    // Only one zero is added when index 1 is nonzero, so that digit moves to the
                    // front instead of being dropped: [0,5,0,0,0,0] becomes [5,0,0,0,0,0]. When
                    // both leading entries are zero, two zeros enter: [0,0,1,2,3,4] becomes
                    // [1,2,3,4,0,0].
                    if (digits[1] != 0) addDigits(0) else addDigits(0, 0)
                }
            }
        }
    }

    /**
     * Shifts the array left by the count of numbers, dropping that many entries from the front,
     * and writes the numbers in order into the freed tail. More than six numbers throw, and none
     * leaves the state unchanged.
     */
    private fun addDigits(vararg numbers: Int) {
        if (numbers.isEmpty()) return
        val len = numbers.size
        val digits = digits.value
        val dLen = digits.size
        if (len > dLen) {
            throw IllegalArgumentException("Too much numbers to add")
        } else {
            this.digits.value = IntArray(dLen).also {
                digits.copyInto(it, startIndex = len)
                numbers.copyInto(it, dLen - len)
            }
        }
    }

    fun start() {
        viewModelScope.launch {
            // Hours 1, minutes 5 and seconds 30 give a duration of 1 h 5 min 30 s.
            timerManager.startTimer(
                info,
                Duration.ofHours(hours.value.toLong())
                    .plusMinutes(minutes.value.toLong())
                    .plusSeconds(seconds.value.toLong()),
            )
            // Emitted only after startTimer returns, inside the same coroutine.
            events.emit(Unit)
        }
    }

    /**
     * Has no replay or buffer, so emit waits for active collectors, and an emission with no
     * collector is lost.
     */
    val events = MutableSharedFlow<Unit>()

    data class RecipeInfo(
        val id: Long,
        val title: String,
        val taggingParams: Bundle,
        val source: Source,
        val duration: Duration,
    ) : Parcelable {
        // Builds the info from a recipe and takes its duration from the time extension below.
        constructor(recipe: AbstractRecipe, source: Source) : this(
            id = recipe.id,
            title = recipe.title,
            taggingParams = recipe.createAnalyticsBundle(),
            source = source,
            duration = recipe.time,
        )

        override fun describeContents(): Int = 0

        // The write order (long, string, bundle, parcelable, serializable) must match the read
        // order in createFromParcel.
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeLong(id)
            writeString(title)
            writeBundle(taggingParams)
            writeParcelable(source, flags)
            writeSerializable(duration)
        }

        // The name CREATOR exposes this companion as the static creator field that Parcelable
        // lookup expects.
        companion object CREATOR : Parcelable.Creator<RecipeInfo> {
            override fun createFromParcel(parcel: Parcel): RecipeInfo = parcel.run {
                RecipeInfo(
                    readLong(),
                    readString()!!,
                    readBundle(RecipeInfo::class.java.classLoader)!!,
                    readParcelable(RecipeInfo::class.java.classLoader)!!,
                    readSerializable() as Duration,
                )
            }

            override fun newArray(size: Int): Array<RecipeInfo?> = arrayOfNulls(size)

            /**
             * Any AbstractRecipe that is not a Recipe gets a zero duration, which leaves all six
             * entries at zero.
             */
            private val AbstractRecipe.time
                get() = if (this is Recipe) {
                    // The order is: timeDetails duration, then the recipe's own duration, which is
                    // zero when the recipe gives none.
                    timeDetails?.duration ?: this.duration
                } else {
                    Duration.ZERO
                }
        }
    }

    companion object
}
