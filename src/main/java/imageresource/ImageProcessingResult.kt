package imageresource

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Result of an image processing (generation of file or compression of file).
 *
 * @property workId information about the work in order to get the result files.
 */
data class ImageProcessingResult(private val workId: UUID?) {

    /**
     * The resulting [ImageWorkState].flow from the processing work. Result will be emitted when done.
     */
    fun toFlow(context: Context): Flow<ImageWorkState> {
        // Without a work id there is nothing to wait for, so Done is emitted at once.
        val liveData: LiveData<ImageWorkState> = if (workId == null) {
            MutableLiveData<ImageWorkState>(ImageWorkState.Done)
        } else {
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(workId).map { state ->
                state ?: return@map ImageWorkState.Empty
                when {
                    // Enqueued, blocked or running work maps to Empty until it finishes.
                    !state.state.isFinished -> ImageWorkState.Empty
                    state.state == WorkInfo.State.SUCCEEDED -> {
                        // A missing path array gives an empty file list, not null.
                        ImageWorkState.Result(
                            state.outputData.getStringArray("com.gardenor.core.util.image.outputFilePaths")
                                ?.map { File(it) }
                                .orEmpty(),
                        )
                    }
                    else -> {
                        // Failed and cancelled work both end here.
                        ImageWorkState.Error(state.state, state.outputData)
                    }
                }
            }
        }
        // Observes the live data on the main thread for as long as the flow is collected
        return callbackFlow {
            // trySend never blocks the observer; with the conflated buffer a slow collector sees
            // only the latest state.
            val observer = Observer<ImageWorkState> { trySend(it) }
            // observeForever must run on the main thread; immediate skips a re-dispatch when
            // already there.
            withContext(Dispatchers.Main.immediate) {
                liveData.observeForever(observer)
            }
            awaitClose {
                // The awaitClose block cannot suspend and may run off the main thread, so removal
                // is posted to Main.
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    liveData.removeObserver(observer)
                }
            }
        }.buffer(Channel.CONFLATED)
    }
}
