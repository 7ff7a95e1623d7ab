/*
 * Writes RecipePhoto objects into the RecipePhoto table through Room's insertion adapter, which
 * reuses one compiled statement and binds each entity before executing it. bind stores the photo's
 * own id, order and saved time, then flattens the nested photo's id, url, legend, credit, width
 * and height into the real-prefixed columns 4–9. A null nested photo leaves those six columns
 * NULL, while the first three are always bound.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.RecipePhoto

internal class RecipePhotoInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<RecipePhoto>(database) {
  /**
   * nullif maps an id of 0 to NULL, so such a row gets a key chosen by SQLite if the column is an
   * integer primary key; OR REPLACE overwrites a conflicting row.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipePhoto` (`id`,`order`,`savedTimestamp`,`realid`,`realurl`,`reallegend`,`realcredit`,`realwidth`,`realheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: RecipePhoto) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindLong(2, entity.order.toLong())
    // savedTimestamp is stored as epoch milliseconds via toEpochMilli, or NULL when unset.
    val _tmp: Long? = entity.savedTimestamp?.toEpochMilli()
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmp)
    }
    // Two ids coexist: column 1 is the RecipePhoto row id, while column 4 holds the nested photo's
    // own id.
    val _tmpPhoto = entity.photo
    if (_tmpPhoto != null) {
      val _tmpId = _tmpPhoto.id
      if (_tmpId == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpId.toLong())
      }
      val _tmpUrl = _tmpPhoto.url
      if (_tmpUrl == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, _tmpUrl)
      }
      // Legend and credit are saved as their value text; either a null wrapper or a null value
      // stores NULL.
      val _tmpLegend = _tmpPhoto.legend
      val _tmpValue: String? = _tmpLegend?.value
      if (_tmpValue == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, _tmpValue)
      }
      val _tmpCredit = _tmpPhoto.credit
      val _tmpValue_1: String? = _tmpCredit?.value
      if (_tmpValue_1 == null) {
        statement.bindNull(7)
      } else {
        statement.bindString(7, _tmpValue_1)
      }
      val _tmpWidth = _tmpPhoto.width
      if (_tmpWidth == null) {
        statement.bindNull(8)
      } else {
        statement.bindLong(8, _tmpWidth.toLong())
      }
      val _tmpHeight = _tmpPhoto.height
      if (_tmpHeight == null) {
        statement.bindNull(9)
      } else {
        statement.bindLong(9, _tmpHeight.toLong())
      }
    } else {
      statement.bindNull(4)
      statement.bindNull(5)
      statement.bindNull(6)
      statement.bindNull(7)
      statement.bindNull(8)
      statement.bindNull(9)
    }
  }
}
