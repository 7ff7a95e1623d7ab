/*
 * Writes EquipmentBundle objects into the RecipeEquipment table through Room's insertion adapter,
 * which reuses one compiled statement and calls bind for each entity before running the insert.
 * bind flattens each bundle into ten positional parameters in the same order as the column list:
 * the bundle's own id, recipeId and order, then the nested equipment's label, then that equipment
 * image's six fields. A missing equipment or a missing image fills its whole column range with
 * NULL, so every placeholder gets a value on each path.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.EquipmentBundle

internal class RecipeEquipmentInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<EquipmentBundle>(database) {
  /**
   * nullif turns an id of 0 into NULL so SQLite can choose the key when the column is an integer
   * primary key; OR REPLACE deletes any conflicting row and inserts the new one instead of
   * failing.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipeEquipment` (`id`,`recipeId`,`order`,`label`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: EquipmentBundle) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.recipeId)
    statement.bindLong(3, entity.order.toLong())
    val _tmpEquipment = entity.equipment
    if (_tmpEquipment != null) {
      val _tmpLabel = _tmpEquipment.label
      if (_tmpLabel == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, _tmpLabel)
      }
      // Example: equipment with a label but no image binds the label at 4 and NULL at 5 through
      // 10.
      val _tmpImage = _tmpEquipment.image
      if (_tmpImage != null) {
        val _tmpId = _tmpImage.id
        if (_tmpId == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpId.toLong())
        }
        val _tmpUrl = _tmpImage.url
        if (_tmpUrl == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpUrl)
        }
        val _tmpLegend = _tmpImage.legend
        // Legend and credit are stored as their inner value text; a missing wrapper and a missing
        // value both give NULL.
        val _tmpValue: String? = _tmpLegend?.value
        if (_tmpValue == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpValue)
        }
        val _tmpCredit = _tmpImage.credit
        val _tmpValue_1: String? = _tmpCredit?.value
        if (_tmpValue_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpValue_1)
        }
        val _tmpWidth = _tmpImage.width
        if (_tmpWidth == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpWidth.toLong())
        }
        val _tmpHeight = _tmpImage.height
        if (_tmpHeight == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpHeight.toLong())
        }
      } else {
        statement.bindNull(5)
        statement.bindNull(6)
        statement.bindNull(7)
        statement.bindNull(8)
        statement.bindNull(9)
        statement.bindNull(10)
      }
    } else {
      statement.bindNull(4)
      statement.bindNull(5)
      statement.bindNull(6)
      statement.bindNull(7)
      statement.bindNull(8)
      statement.bindNull(9)
      statement.bindNull(10)
    }
  }
}
