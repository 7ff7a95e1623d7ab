/*
 * ProgressUpdater that drops every progress report and answers with an already-completed future.
 */
package com.gardenor.util.resource

import android.content.Context
import androidx.work.Data
import androidx.work.ProgressUpdater
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID

internal object DummyProgressUpdater : ProgressUpdater {
    override fun updateProgress(
        context: Context,
        id: UUID,
        data: Data
    ): ListenableFuture<Void?> {
        // The data is discarded, and listeners on the returned future run without waiting.
        return Futures.immediateVoidFuture()
    }
}
