package app.article2;

import java.time.Instant;

public interface Timestamped {
    /**
     * The moment the item was saved, or null when it was not.
     */
    Instant getTimestamp();
}
