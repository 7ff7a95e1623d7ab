package integration

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/** Builds one kind of worker with what the graph hands it, beside WorkManager's own arguments. */
fun interface WorkerAssistedFactory<T : ListenableWorker> {
    fun create(context: Context, params: WorkerParameters): T
}

/**
 * The app's WorkerFactory: builds each worker through the factory that the graph keeps under the
 * worker's class name (a provider of a [WorkerAssistedFactory]); for any other class it gives
 * null, so WorkManager builds it itself.
 */
class AppWorkerFactory(private val workerFactories: Map<*, *>) : WorkerFactory() {
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        val provider = workerFactories[workerClassName] as Provider<*>? ?: return null
        return when (val factory = provider.get()) {
            // The timer's factories are WorkManager factories of their own.
            is WorkerFactory -> factory.createWorker(appContext, workerClassName, workerParameters)
            else -> (factory as WorkerAssistedFactory<*>).create(appContext, workerParameters)
        }
    }
}
