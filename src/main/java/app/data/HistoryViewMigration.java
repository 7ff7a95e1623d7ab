package app.data;

public final class HistoryViewMigration extends c5.a_2 {
    public HistoryViewMigration() {
        super(49, 50);
    }

    @Override
    public final void a(g5.c_2 db) {
        // Rebuilds the view with the same ten-newest definition; no table changes.
        db.O("DROP VIEW LimitedHistoryTimestamp");
        db.O("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
