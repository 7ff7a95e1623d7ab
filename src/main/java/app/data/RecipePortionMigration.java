/*
 * Moves the schema from version 48 to 49 by adding canChangePortion to Recipe. The search history
 * view is dropped first and recreated afterwards.
 */
package app.data;

public final class RecipePortionMigration extends androidx.room.migration.Migration {
    public RecipePortionMigration() {
        super(48, 49);
    }

    @Override
    public final void migrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
        db.execSQL("DROP VIEW LimitedHistoryTimestamp");
        // The default 0 fills existing rows, as SQLite requires for a NOT NULL column added by
        // ALTER TABLE.
        db.execSQL("ALTER TABLE `Recipe` ADD COLUMN `canChangePortion` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
