package com.gardenor.food.recipe.timer

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import app.datastore.ProtoAdapterSerializer
import app.timer.coroutines.OnExitRecipeCoroutine
import com.gardenor.food.recipe.timer.background.TimerWorker
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import com.gardenor.food.wire.recipe.timer.TimerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

val Context.prefsDataStore: DataStore<TimerInfo> by dataStore(
    "timer",
    ProtoAdapterSerializer(TimerInfo.ADAPTER, TimerManager.DEFAULT_TIMER_INFO)
)

/**
 * The one recipe timer of the app, kept in the "timer" DataStore. While a recipe screen is
 * started, the screens show it and the unique work "timer" only waits for its end; otherwise that
 * work shows it as a notification ([TimerWorker]).
 */
class TimerManager(private val context: Context, val clock: Clock) {

    val workManager: WorkManager get() = WorkManager.getInstance(context)

    /** Held while the stored timer is read and its work is changed. */
    val mutex = Mutex()

    /** Recipe screens started: the timer shows as a notification only when none is. */
    private val startedScreens = AtomicInteger()

    fun dataStore(): DataStore<TimerInfo> = context.prefsDataStore

    /**
     * The timer as the screens show it; while it runs, the time left is updated every second.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeState(scope: CoroutineScope): StateFlow<TimerState> =
        dataStore().data.transformLatest { info ->
            when (info.mode) {
                TimerInfo.Mode.RUNNING -> {
                    val end = Instant.ofEpochMilli(info.timeValue)
                    while (true) {
                        val remaining = Duration.between(Instant.now(clock), end)
                        if (remaining.isNegative) break
                        emit(TimerState.Running(remaining))
                        delay(1000)
                    }
                    emit(TimerState.Running(Duration.ZERO))
                }
                TimerInfo.Mode.PAUSED -> emit(TimerState.Paused(Duration.ofMillis(info.timeValue)))
                else -> emit(TimerState.Idle)
            }
        }.stateIn(scope, SharingStarted.Eagerly, TimerState.Idle)

    /** Starts the timer of a recipe for [duration], replacing any other. */
    suspend fun startTimer(info: TimerConfigurationViewModel.RecipeInfo, duration: Duration) {
        mutex.withLock {
            val end = Instant.now(clock).plus(duration)
            dataStore().updateData {
                TimerInfo(TimerInfo.Mode.RUNNING, info.id, info.title, end.toEpochMilli())
            }
            if (startedScreens.get() > 0) {
                finish(info.id, info.title, duration)
            } else {
                resumeTimer(end, info.id, info.title)
            }
        }
    }

    /**
     * Changes the stored timer by [kind] and hands the new value to [block], under [mutex].
     */
    suspend fun update(kind: Transition.Kind, block: suspend (TimerInfo) -> Unit) {
        mutex.withLock {
            val info = dataStore().updateData { Transition(kind, Instant.now(clock)).apply(it) }
            block(info)
        }
    }

    /** Shows the running timer as a notification until [endTime]. */
    suspend fun resumeTimer(endTime: Instant, recipeId: Long, recipeTitle: String) {
        val work = OneTimeWorkRequestBuilder<TimerWorker>()
            .setInputData(
                workDataOf(
                    "mode" to TimerWorker.MODE_NOTIFICATION,
                    "timestamp" to endTime.toEpochMilli(),
                    "recipeId" to recipeId,
                    "recipeTitle" to recipeTitle
                )
            )
            .build()
        workManager.enqueueUniqueWork("timer", ExistingWorkPolicy.REPLACE, work).await()
    }

    /** Ends the timer of a recipe once [remaining] has passed. */
    suspend fun finish(recipeId: Long, recipeTitle: String, remaining: Duration) {
        val work = OneTimeWorkRequestBuilder<TimerWorker>()
            .setInputData(
                workDataOf(
                    "mode" to TimerWorker.MODE_END,
                    "recipeId" to recipeId,
                    "recipeTitle" to recipeTitle
                )
            )
            .setInitialDelay(remaining.toMillis(), TimeUnit.MILLISECONDS)
            .build()
        workManager.enqueueUniqueWork("timer", ExistingWorkPolicy.REPLACE, work).await()
    }

    /** Stops the timer, its work and its notification. */
    suspend fun stop() {
        update(Transition.Kind.STOP) {
            workManager.cancelUniqueWork("timer").await()
            NotificationManagerCompat.from(context).cancel(TimerWorker.NOTIF_ID)
        }
    }

    /** A recipe screen started: the screens show the timer, its notification goes. */
    suspend fun onStart() {
        if (startedScreens.getAndIncrement() > 0) return
        mutex.withLock {
            workManager.cancelUniqueWork("timer").await()
            NotificationManagerCompat.from(context).cancel(TimerWorker.NOTIF_ID)
            val info = dataStore().data.first()
            if (info.mode == TimerInfo.Mode.RUNNING) {
                val remaining = Duration.between(Instant.now(clock), Instant.ofEpochMilli(info.timeValue))
                finish(info.recipeId, info.recipeTitle, if (remaining.isNegative) Duration.ZERO else remaining)
            }
        }
    }

    /** The last recipe screen stopped: the timer goes to its notification. */
    suspend fun onStop() {
        if (startedScreens.decrementAndGet() > 0) return
        onExitRecipe()
        if (dataStore().data.first().mode == TimerInfo.Mode.PAUSED) {
            TimerManagerPauseCoroutine(this, false)()
        }
    }

    suspend fun onExitRecipe() {
        OnExitRecipeCoroutine(this).execute()
    }

    /**
     * How the stored timer changes: PAUSE keeps the time left, RESUME runs it again from now, STOP
     * clears it, END stops it keeping its recipe. A timer paused after its end is STOPPED.
     */
    class Transition(private val kind: Kind, private val now: Instant) {
        enum class Kind { PAUSE, RESUME, STOP, END }

        fun apply(info: TimerInfo): TimerInfo = when (kind) {
            Kind.PAUSE -> if (info.mode == TimerInfo.Mode.RUNNING) {
                val remaining = info.timeValue - now.toEpochMilli()
                if (remaining > 0) {
                    info.copy(mode = TimerInfo.Mode.PAUSED, timeValue = remaining)
                } else {
                    info.copy(mode = TimerInfo.Mode.STOPPED, timeValue = 0L)
                }
            } else info
            Kind.RESUME -> if (info.mode == TimerInfo.Mode.PAUSED) {
                info.copy(mode = TimerInfo.Mode.RUNNING, timeValue = now.toEpochMilli() + info.timeValue)
            } else info
            Kind.STOP -> DEFAULT_TIMER_INFO
            Kind.END -> info.copy(mode = TimerInfo.Mode.STOPPED, timeValue = 0L)
        }
    }

    companion object {
        @JvmField
        val DEFAULT_TIMER_INFO = TimerInfo(TimerInfo.Mode.STOPPED, -1L, "", 0L)

        /** Request codes of the timer's pending intents, one each. */
        @JvmField
        val requestCodes = AtomicInteger()
    }
}
