/*
 * Runs CleanerWorker once through WorkManager over an in-memory Room database, then checks which
 * saved request pages remain. The worker receives the DAO and a clock fixed at now through
 * AppWorkerFactory, which maps worker class names to providers of factories. The ages of the pages
 * are therefore measured against the same instant they were saved relative to.
 */
package com.gardenor.food.schedule

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import wq.RequestPage
import com.gardenor.food.db.Database
import com.gardenor.food.db.withAppConverters
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.installWorkManager
import com.gardenor.food.store.TopRecipesKey
import integration.AppWorkerFactory
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CleanerWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theCleanerDropsThePagesKeptLongerThanADay() {
        val database = Room.inMemoryDatabaseBuilder(context, Database::class.java).withAppConverters().build()
        val dao = database.requestDao()
        val now = Instant.parse("2026-01-02T03:00:00Z")
        // Saved two days before now, which is past the one-day limit, so the cleaner drops it. The
        // young page is only an hour old and stays.
        val old = RequestPage(TopRecipesKey(LocalDate.of(2025, 12, 30), 1), savedTimestamp = now.minus(Duration.ofDays(2)))
        val young = RequestPage(TopRecipesKey(LocalDate.of(2026, 1, 2), 1), savedTimestamp = now.minus(Duration.ofHours(1)))
        runBlocking { dao.insertRequestPage(old); dao.insertRequestPage(young) }
        val factories = mapOf(
            CleanerWorker::class.java.name to Provider {
                object : WorkerFactory() {
                    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = CleanerWorker(appContext, workerParameters, dao, Clock.fixed(now, ZoneOffset.UTC))
                }
            },
        )
        // Every worker class name goes to AppWorkerFactory, which looks up its provider in
        // factories.
        val workManager = installWorkManager(context) { name, context, params -> AppWorkerFactory(factories).createWorker(context, name, params) }

        val request = OneTimeWorkRequestBuilder<CleanerWorker>().build()
        workManager.enqueue(request)
        // Waiting for SUCCEEDED ensures the deletions are done before the table is read.
        awaitUntil { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }

        // Collects the id column of every remaining row, moving the cursor until moveToNext
        // returns false.
        val left = database.query("SELECT id FROM RequestPage", null).use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }
        // Only the young page's pageId remains.
        assertEquals(listOf(young.pageId), left)
        database.close()
    }
}
