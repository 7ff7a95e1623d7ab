/*
 * Sink wrapper that, when first closed, releases its hold on a disk cache entry and removes the
 * entry if it was waiting for removal and no other holder remains.
 */
package disk.cache;

import stream.DataSink;
import stream.DelegatingSink;

public final class CacheSink extends DelegatingSink {
    public final DiskCache cache;
    public final DiskCache.Entry entry;
    public boolean closed;

    public CacheSink(DataSink delegate, DiskCache cache, DiskCache.Entry entry) {
        super(delegate);
        this.cache = cache;
        this.entry = entry;
    }

    @Override public void close() {
        // The delegate is closed on every call; only the bookkeeping below runs once.
        super.close();

        if (!closed) {
            closed = true;

            DiskCache cache = this.cache;
            DiskCache.Entry entry = this.entry;

            // Uses the same cache monitor as CleanupTask, so the count and the removal change
            // together; with activeCount 2 and pendingRemoval set, the first close leaves 1 and
            // the second reaches 0 and removes the entry.
            synchronized (cache) {
                entry.activeCount--;

                if (entry.activeCount == 0 && entry.pendingRemoval) {
                    cache.removeEntry(entry);
                }
            }
        }
    }
}
