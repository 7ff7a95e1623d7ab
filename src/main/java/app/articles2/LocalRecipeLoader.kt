/*
 * Turns the first row of a cursor, obtained from the DAO's database and the given statement, into
 * a FavoriteEntity, or returns null when there is no row. Unlike the article loaders, it opens no
 * transaction. It closes the cursor and calls the statement's d method in a finally block.
 */
package app.articles2

import androidx.activity.u_2
import b5.g0_2
import com.google.android.gms.internal.ads.xj_2
import wq.FavoriteEntity
import java.time.Instant
import java.util.concurrent.Callable

class LocalRecipeLoader(
    val dao: FavoriteDaoImpl,
    val __statement: g0_2
) : Callable<FavoriteEntity?> {

    override fun call(): FavoriteEntity? {
        val __cursor = xj_2.s(dao.__db, __statement, false)
        try {
            val _cursorIndexOfRecipeId: Int = u_2.w(__cursor, "recipeId")
            val _cursorIndexOfTimestamp: Int = u_2.w(__cursor, "timestamp")
            val _cursorIndexOfLocalOnly: Int = u_2.w(__cursor, "localOnly")
            // Only the first row is used; any further rows are ignored.
            val _result: FavoriteEntity?
            if (__cursor.moveToFirst()) {
                val _tmpRecipeId: Long
                _tmpRecipeId = __cursor.getLong(_cursorIndexOfRecipeId)
                val _tmpTimestamp: Long?
                if (__cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null
                } else {
                    _tmpTimestamp = __cursor.getLong(_cursorIndexOfTimestamp)
                }
                val _tmpTimestamp_1: Instant?
                _tmpTimestamp_1 = _tmpTimestamp?.let { Instant.ofEpochMilli(it) }
                // A null timestamp column throws IllegalStateException instead of yielding a
                // FavoriteEntity without a time.
                checkNotNull(_tmpTimestamp_1) {
                    "Expected non-null ${"java.time.Instant"}, but it was null."
                }
                val _tmpLocalOnly: Boolean
                val _tmp: Int
                _tmp = __cursor.getInt(_cursorIndexOfLocalOnly)
                // Any nonzero integer counts as local-only, and 0 does not.
                _tmpLocalOnly = _tmp != 0
                _result =
                    FavoriteEntity(_tmpRecipeId,_tmpTimestamp_1,_tmpLocalOnly)
            } else {
                _result = null
            }
            return _result
        } finally {
            __cursor.close()
            // releases the statement
            __statement.d()
        }
    }
}
