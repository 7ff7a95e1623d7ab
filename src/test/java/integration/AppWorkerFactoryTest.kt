/*
 * Runs a `PreloadWorker` through WorkManager with `AppWorkerFactory` choosing its factory by the
 * worker's class name. The test then checks that the worker's top-recipes task fetched the first
 * page of today into the paged store. Reading that page again afterwards must be served without a
 * second fetch.
 */
package integration

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.store.PagedStore
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.recipe.awaitUntil
import com.gardenor.food.recipe.installWorkManager
import com.gardenor.food.schedule.PreloadWorker
import com.gardenor.food.store.TopRecipesKey
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import toprecipes.TopRecipesPreloadTask

@RunWith(RobolectricTestRunner::class)
class AppWorkerFactoryTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun thePreloadWorkerTheFactoryBuildsFillsTheTopRecipesCache() {
        val fetched = mutableListOf<TopRecipesKey>()
        // The fetcher records every key it gets and answers one "Cake" recipe whose id is the page
        // number, so page 1 gives id 1.
        val store = PagedStore.of { key: TopRecipesKey -> fetched += key; ResultPage(listOf(LightRecipe(key.getPageNumber().toLong(), "Cake"))) }
        // A fixed clock at 03:00 UTC is handed to the worker in place of the system clock.
        val night = Clock.fixed(Instant.parse("2026-01-01T03:00:00Z"), ZoneOffset.UTC)
        // Keyed by the worker class's full name, and each value is a `Provider`, so a factory is
        // only built when that worker is asked for.
        val factories = mapOf(
            PreloadWorker::class.java.name to Provider {
                object : WorkerFactory() {
                    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = PreloadWorker(appContext, workerParameters, setOf(TopRecipesPreloadTask(store)), night)
                }
            },
        )
        // The lambda reorders the arguments: it gets (name, context, params) and calls
        // `createWorker(context, name, params)`.
        val workManager = installWorkManager(context) { name, context, params -> AppWorkerFactory(factories).createWorker(context, name, params) }

        val request = OneTimeWorkRequestBuilder<PreloadWorker>().build()
        workManager.enqueue(request)
        // Polls until the request's state is SUCCEEDED.
        awaitUntil { workManager.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }

        // The key's date comes from `LocalDate.now()`, the system clock, not from the fixed clock
        // given to the worker.
        val firstPage = TopRecipesKey(LocalDate.now(), 1)
        assertEquals(listOf(firstPage), fetched)
        assertEquals(listOf(1L), runBlocking { store.getPage(firstPage) }.items.map { it.id })
        // After `getPage`, the fetch list must still hold one key: the second read came from what
        // the worker stored.
        assertEquals("the page is read from the cache", 1, fetched.size)
    }
}
