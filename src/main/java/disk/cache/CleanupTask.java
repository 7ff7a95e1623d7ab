/*
 * Background cache task that, under the cache lock, first trims the cache to size and then
 * rebuilds the journal when the cache reports that it needs one. An IOException from either step
 * is recorded in a flag instead of propagating, so a failed trim does not stop the rebuild check.
 * Every path returns -1.
 */
package disk.cache;

import com.google.android.gms.internal.ads.bc0;

import java.io.IOException;

import stream.DiscardSink;

import tasks.Task;

public final class CleanupTask extends Task {
    public final DiskCache cache;

    public CleanupTask(DiskCache cache, String taskName) {
        super(taskName, true);

        this.cache = cache;
    }

    @Override public long runOnce() {
        DiskCache cache = this.cache;

        synchronized (cache) {
            // An uninitialized or closed cache is left untouched.
            if (!cache.initialized || cache.closed) {
                return -1;
            }

            try {
                // lets the compiler accept the IOException catch below
                if (false) {
                    throw (IOException) null;
                }
                cache.trimToSize();
            } catch (IOException ignored) {
                // Recorded and swallowed; execution continues to the rebuild step.
                cache.trimFailed = true;
            }

            try {
                // lets the compiler accept the IOException catch below
                if (false) {
                    throw (IOException) null;
                }
                if (cache.needsRebuild()) {
                    cache.rebuildJournal();
                    // Reset only after a successful rebuild, so a failure leaves the count as it
                    // was.
                    cache.redundantOpCount = 0;
                }
            } catch (IOException ignored) {
                cache.rebuildFailed = true;
                // After a failed rebuild, journalWriter is reassigned from a new DiscardSink.
                cache.journalWriter = bc0.b(new DiscardSink());
            }

        }

        return -1;
    }
}
