/*
 * ForegroundUpdater that ignores foreground requests and reports success at once.
 */
package com.gardenor.util.resource

import android.content.Context
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.UUID

internal object DummyForegroundUpdater : ForegroundUpdater {
    override fun setForegroundAsync(
        context: Context,
        id: UUID,
        foregroundInfo: ForegroundInfo
    ): ListenableFuture<Void?> {
        // Returning an already-completed future lets callers continue immediately, although the
        // foreground info is never applied.
        return Futures.immediateVoidFuture()
    }
}
