/*
 * Room migration from schema 44 to 45 that gives DaldaLor a nullable set of cover columns (id,
 * url, legend, credit, width, height). It recreates the search-history view around that change and
 * then clears two kinds of RequestPage rows.
 */
package app.data;

import dbutil.SqlUtils;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration44To45 extends Migration {

    public Migration44To45() {
        super(44, 45);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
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
        // The two strings bind to the placeholders in order, so only rows whose type is exactly
        // brandChannels or searchCategories are deleted; rows of every other type stay.
        database.execSQL("DELETE FROM RequestPage WHERE type IN (?, ?)", new String[]{"brandChannels","searchCategories"});
    }
}
