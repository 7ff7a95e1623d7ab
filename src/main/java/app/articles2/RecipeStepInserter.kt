/*
 * Writes RecipeStep objects into the RecipeStep table through Room's insertion adapter, which
 * binds each entity onto one reused statement and then runs the insert. bind stores the step row's
 * id, recipeId and order, then the nested step's title and content source text, then the step
 * photo's six fields in columns 6–11. A missing nested step nulls columns 4–11, and a missing
 * photo nulls only 6–11, so every parameter is bound on each path.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import entities.RecipeStep

internal class RecipeStepInserter(
  database: RoomDatabase
) : EntityInsertionAdapter<RecipeStep>(database) {
  /**
   * nullif sends an id of 0 as NULL, so SQLite assigns the key when the column is an integer
   * primary key; OR REPLACE swaps out any conflicting row.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RecipeStep` (`id`,`recipeId`,`order`,`title`,`content`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: RecipeStep) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.recipeId)
    statement.bindLong(3, entity.order.toLong())
    val _tmpStep = entity.step
    if (_tmpStep != null) {
      val _tmpTitle = _tmpStep.title
      if (_tmpTitle == null) {
        statement.bindNull(4)
      } else {
        statement.bindString(4, _tmpTitle)
      }
      // Only the content's source text is persisted; a null content or a null source both store
      // NULL.
      val _tmpContent = _tmpStep.content
      val _tmpText: String? = _tmpContent?.source
      if (_tmpText == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, _tmpText)
      }
      // Example: a step with a title and content but no photo binds columns 4 and 5 and NULL at 6
      // through 11.
      val _tmpPhoto = _tmpStep.photo
      if (_tmpPhoto != null) {
        val _tmpId = _tmpPhoto.id
        if (_tmpId == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpId.toLong())
        }
        val _tmpUrl = _tmpPhoto.url
        if (_tmpUrl == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpUrl)
        }
        // Legend and credit are stored as their value text, NULL when the wrapper or the value is
        // missing.
        val _tmpLegend = _tmpPhoto.legend
        val _tmpValue: String? = _tmpLegend?.value
        if (_tmpValue == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpValue)
        }
        val _tmpCredit = _tmpPhoto.credit
        val _tmpValue_1: String? = _tmpCredit?.value
        if (_tmpValue_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpValue_1)
        }
        val _tmpWidth = _tmpPhoto.width
        if (_tmpWidth == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpWidth.toLong())
        }
        val _tmpHeight = _tmpPhoto.height
        if (_tmpHeight == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpHeight.toLong())
        }
      } else {
        statement.bindNull(6)
        statement.bindNull(7)
        statement.bindNull(8)
        statement.bindNull(9)
        statement.bindNull(10)
        statement.bindNull(11)
      }
    } else {
      statement.bindNull(4)
      statement.bindNull(5)
      statement.bindNull(6)
      statement.bindNull(7)
      statement.bindNull(8)
      statement.bindNull(9)
      statement.bindNull(10)
      statement.bindNull(11)
    }
  }
}
