/*
 * Moves the schema from version 49 to 50 by dropping the view of the ten newest search timestamps
 * and recreating it.
 */
package app.data;

public final class HistoryViewMigration extends androidx.room.migration.Migration {
    public HistoryViewMigration() {
        super(49, 50);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        // Without IF EXISTS, this throws if the view is missing.
        db.execSQL("DROP VIEW LimitedHistoryTimestamp");
        db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
