package app.data;

public final class RecipePortionMigration extends c5.a_2 {
    public RecipePortionMigration() {
        super(48, 49);
    }

    @Override
    public final void a(g5.c_2 db) {
        // The view is dropped and rebuilt around the column change; CREATE VIEW fails if it still
        // exists.
        db.O("DROP VIEW LimitedHistoryTimestamp");
        // NOT NULL needs the default so existing Recipe rows get 0.
        db.O("ALTER TABLE `Recipe` ADD COLUMN `canChangePortion` INTEGER NOT NULL DEFAULT 0");
        db.O("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
