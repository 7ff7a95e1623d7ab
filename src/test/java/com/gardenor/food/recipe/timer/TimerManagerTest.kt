/*
 * Tests TimerManager's countdown, its pause and resume from the notification, the keypad of the
 * timer configuration and the pure state transitions. Time comes from TestClock, which the tests
 * move forward by hand. setUp hands the same clock and manager to every worker it registers with
 * WorkManager, so the workers and the assertions share one time and one store. State is read back
 * from the manager's DataStore as TimerInfo. Notifications and the foreground service start are
 * read from Robolectric shadows and polled, because the work runs off the main thread.
 */
package com.gardenor.food.recipe.timer

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.installWorkManager
import com.gardenor.food.recipe.timer.background.TimerCancelWorker
import com.gardenor.food.recipe.timer.background.TimerPauseReceiver
import com.gardenor.food.recipe.timer.background.TimerPauseWorker
import com.gardenor.food.recipe.timer.background.TimerWorker
import com.gardenor.food.recipe.timer.config.TimerConfig
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.wire.recipe.timer.TimerInfo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TimerManagerTest {

    private class TestClock(@Volatile var instant: Instant) : Clock() {
        override fun getZone(): ZoneId = ZoneOffset.UTC
        override fun withZone(zone: ZoneId?): Clock = this
        override fun instant(): Instant = instant
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val clock = TestClock(Instant.parse("2024-05-01T12:00:00Z"))
    private val manager = TimerManager(context, clock)
    /**
     * Recipe 42, named "Bolo"; the name shows up in the notification title and in the end message.
     */
    private val recipe = TimerConfigurationViewModel.RecipeInfo(42L, "Bolo", Bundle(), RecipeSource.HOME, Duration.ZERO)

    @Before
    fun setUp() {
        // Builds each of the three timer workers with this test's manager and clock. Any other
        // worker class name gets null.
        installWorkManager(context) { name, appContext, params ->
            when (name) {
                TimerWorker::class.java.name -> TimerWorker(manager, clock, appContext, params)
                TimerPauseWorker::class.java.name -> TimerPauseWorker(manager, appContext, params)
                TimerCancelWorker::class.java.name -> TimerCancelWorker(manager, appContext, params)
                else -> null
            }
        }
        // Stops any timer left in the stored state, so each test starts from a stopped timer.
        runBlocking { manager.stop() }
    }

    @After
    fun tearDown() {
        // Workers still counting down would go on into the next test.
        WorkManager.getInstance(context).cancelAllWork().result.get()
    }

    private fun notifications(): List<Notification> =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Polls up to 100 times for a notification whose text equals text. Each round advances the
     * main looper by 100 ms and sleeps 50 ms, which gives about five seconds before failing with
     * the extras of every notification seen.
     */
    private fun awaitNotification(text: String): Notification {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            notifications().firstOrNull { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT) == text }?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no notification \"$text\" in ${notifications().map { it.extras }}")
    }

    /**
     * Polls the same way for the service start that WorkManager requests when the work goes to the
     * foreground.
     */
    private fun awaitStartedService(): Intent {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(context as android.app.Application).nextStartedService?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no service started")
    }

    private fun awaitStored(condition: (TimerInfo) -> Boolean) = awaitUntil { condition(stored()) }

    /**
     * first takes a single emission, which is the TimerInfo currently stored.
     */
    private fun stored(): TimerInfo = runBlocking { manager.dataStore().data.first() }

    @Test
    fun timerAwayFromTheRecipeCountsDownInItsNotificationAndTellsOfItsEnd() = runBlocking {
        manager.startTimer(recipe, Duration.ofSeconds(2))

        // The countdown runs as foreground work, its notification handed to WorkManager's service.
        val service = awaitStartedService()
        // The notification is carried in the "KEY_NOTIFICATION" extra. A 2-second timer shows
        // "00:02" as minutes and seconds.
        val countdown = requireNotNull(service.getParcelableExtra<Notification>("KEY_NOTIFICATION"))
        assertEquals("Timer: Bolo", countdown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE))
        assertEquals("00:02", countdown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT))

        // Moving the clock 3 s ahead puts it 1 s past the 2-second end. The worker's next check
        // then finds the time is up, posts the end message and stores STOPPED.
        clock.instant = clock.instant.plusSeconds(3)
        awaitNotification("The timer of the recipe Bolo has ended.")
        assertEquals(TimerInfo.Mode.STOPPED, stored().mode)
    }

    @Test
    fun notificationPausesTheTimerKeepingItsTimeLeftAndRunsItAgainFromNow() = runBlocking {
        manager.startTimer(recipe, Duration.ofMinutes(10))
        // 90 s into a 10-minute timer leaves 600 − 90 = 510 s.
        clock.instant = clock.instant.plusSeconds(90)

        // "pause" true pauses the timer; the same receiver with false resumes it further down.
        TimerPauseReceiver().onReceive(context, Intent().putExtra("pause", true))
        awaitStored { it.mode == TimerInfo.Mode.PAUSED }
        // While paused, timeValue holds the time left in milliseconds, 510 000.
        assertEquals(Duration.ofSeconds(510).toMillis(), stored().timeValue)
        // observeState collects in the given scope. The scope is cancelled after the check so the
        // collection ends with it.
        val scope = CoroutineScope(Dispatchers.Default)
        val state = manager.observeState(scope)
        awaitUntil { state.value is TimerState.Paused }
        assertEquals(Duration.ofSeconds(510), (state.value as TimerState.Paused).duration)
        scope.cancel()

        // The paused notification comes a second later, offering to cancel or to run it again.
        val paused = awaitNotification("08:30")
        assertEquals(listOf("Cancel", "Resume"), paused.actions.map { it.title.toString() })

        clock.instant = clock.instant.plusSeconds(3600)
        TimerPauseReceiver().onReceive(context, Intent().putExtra("pause", false))
        awaitStored { it.mode == TimerInfo.Mode.RUNNING }
        // Even an hour later, resuming starts again from the kept 510 s. While running, timeValue
        // is the end instant in epoch millis: the new now plus 510 s.
        assertEquals(clock.instant.plusSeconds(510).toEpochMilli(), stored().timeValue)
    }

    @Test
    fun keypadIgnoresADigitOnceTheSixAreTaken() {
        val model = TimerConfigurationViewModel(SavedStateHandle(mapOf("info" to recipe)), manager)
        // The first six digits read as 12 hours, 30 minutes and 0 seconds; the seventh digit, 4,
        // is ignored.
        listOf(1, 2, 3, 0, 0, 0, 4).forEach { model.onKeyClick(TimerConfig.NumberConfig(it)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(12, 30, 0), listOf(model.hours.value, model.minutes.value, model.seconds.value))
    }

    @Test
    fun transitions() {
        val now = Instant.parse("2024-05-01T12:00:00Z")
        // A running timer stores its end instant, here 30 s after now.
        val running = TimerInfo(TimerInfo.Mode.RUNNING, 7L, "Sopa", now.plusSeconds(30).toEpochMilli())
        // Builds a Transition of the given kind at the given instant (now by default) and applies
        // it to info.
        fun apply(kind: TimerManager.Transition.Kind, info: TimerInfo, at: Instant = now) =
            TimerManager.Transition(kind, at).apply(info)

        // Paused 30 s before its end, the timer keeps 30 000 ms left.
        assertEquals(running.copy(mode = TimerInfo.Mode.PAUSED, timeValue = 30_000L), apply(TimerManager.Transition.Kind.PAUSE, running))
        // Paused after its end, the timer is stopped, keeping its recipe for the end message.
        assertEquals(running.copy(mode = TimerInfo.Mode.STOPPED, timeValue = 0L), apply(TimerManager.Transition.Kind.PAUSE, running, now.plusSeconds(31)))
        // Resuming a timer that is already running leaves it unchanged, and stopping brings back
        // DEFAULT_TIMER_INFO.
        assertEquals(running, apply(TimerManager.Transition.Kind.RESUME, running))
        assertEquals(TimerManager.DEFAULT_TIMER_INFO, apply(TimerManager.Transition.Kind.STOP, running))
    }
}
