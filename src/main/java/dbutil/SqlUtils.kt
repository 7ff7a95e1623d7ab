package dbutil

import androidx.sqlite.db.SupportSQLiteDatabase

/** The migrations' helper: runs each statement in turn. */
object SqlUtils {
    @JvmStatic
    fun execAll(database: SupportSQLiteDatabase, vararg statements: String) {
        statements.forEach { database.execSQL(it) }
    }
}
