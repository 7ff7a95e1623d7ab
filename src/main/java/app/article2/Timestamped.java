package app.article2;

import j$.time.Instant;

public interface Timestamped {
    /**
     * The moment is an Instant from the j$.time package.
     */
    Instant getTimestamp();
}
