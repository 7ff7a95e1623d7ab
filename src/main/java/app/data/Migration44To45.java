package app.data;

import com.google.android.gms.internal.ads.bn1;
import dbutil.SqlUtils;
import migration.DatabaseMigration;
import sqlite.SqlDatabase;

public final class Migration44To45 extends DatabaseMigration {

    public final bn1 guard = new bn1();
    public Migration44To45() {
        super(44, 45);
    }

    @Override
    public final void migrate(SqlDatabase database) {
        // Existing DaldaLor rows get NULL in all six new cover columns. The view is dropped
        // without IF EXISTS, so it must exist at version 44.
        SqlUtils.execAll(database, "DROP VIEW LimitedHistoryTimestamp",
                "ALTER TABLE `DaldaLor` ADD COLUMN `coverid` INTEGER DEFAULT NULL",
                "ALTER TABLE `DaldaLor` ADD COLUMN `coverurl` TEXT DEFAULT NULL",
                "ALTER TABLE `DaldaLor` ADD COLUMN `coverlegend` TEXT DEFAULT NULL");
        SqlUtils.execAll(database, "ALTER TABLE `DaldaLor` ADD COLUMN `covercredit` TEXT DEFAULT NULL",
                "ALTER TABLE `DaldaLor` ADD COLUMN `coverwidth` INTEGER DEFAULT NULL",
                "ALTER TABLE `DaldaLor` ADD COLUMN `coverheight` INTEGER DEFAULT NULL",
                "CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        guard.getClass();
        // Deletes only RequestPage rows of these two types. The two values bind to the two
        // placeholders in order.
        database.execSqlWithArgs("DELETE FROM RequestPage WHERE type IN (?, ?)", new String[]{"brandChannels","searchCategories"});
    }
}
