/*
 * Rewrites a stored SearchTermsCategory row. It binds the same ten columns in the same encodings
 * as SearchTermsCategoryInsertionAdapter, then the id again for the WHERE clause. With UPDATE OR
 * REPLACE, if the new values break a uniqueness constraint held by another row, that row is
 * removed so this update goes through.
 */
package app.articles2

import app.data.ListMultimapConverter
import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.SearchTermsCategory
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.Instant

public class SearchTermsCategoryUpdateAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<SearchTermsCategory>(database) {
    override fun createQuery(): String = "UPDATE OR REPLACE `SearchTermsCategory` SET `id` = ?,`title` = ?,`terms` = ?,`savedTimestamp` = ?,`iconid` = ?,`iconurl` = ?,`iconlegend` = ?,`iconcredit` = ?,`iconwidth` = ?,`iconheight` = ? WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: SearchTermsCategory) {
        // id is bound both as the new value and as the last parameter, the WHERE key, so the row
        // keeps its id. An entity with id 42 runs SET id = 42 ... WHERE id = 42.
        statement.bindLong(1, entity.id)
        if (entity.title == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.title)
        }
        val _tmpData_1 = entity.terms
        // Terms are encoded exactly as on insert, so SearchDao.findTermsCategoryId can still match
        // the updated row by its blob.
        val _tmp_1: ByteArray? = ListMultimapConverter.fromMultimap(_tmpData_1)
        if (_tmp_1 == null) {
            statement.bindNull(3)
        } else {
            statement.bindBlob(3, _tmp_1)
        }
        val _tmpData_2: Instant? = entity.savedTimestamp
        val _tmp_2: Long? = _tmpData_2?.let { it.toEpochMilli() }
        if (_tmp_2 == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmp_2)
        }
        // A null icon clears all six stored icon columns rather than keeping the old values.
        val _tmpIcon: Photo? = entity.icon
        if (_tmpIcon != null) {
            if (_tmpIcon.id == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, _tmpIcon.id)
            }
            if (_tmpIcon.url == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmpIcon.url)
            }
            val _tmpData_3: PossibleHtmlString? = _tmpIcon.legend
            val _tmp_3: String? = _tmpData_3?.let { it.value }
            if (_tmp_3 == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmp_3)
            }
            val _tmpData_4: PossibleHtmlString? = _tmpIcon.credit
            val _tmp_4: String? = _tmpData_4?.let { it.value }
            if (_tmp_4 == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, _tmp_4)
            }
            if (_tmpIcon.width == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmpIcon.width.toLong())
            }
            if (_tmpIcon.height == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpIcon.height.toLong())
            }
        } else {
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
        }
        // The eleventh parameter selects the row. If no row has this id, the update changes
        // nothing.
        statement.bindLong(11, entity.id)
    }
}
