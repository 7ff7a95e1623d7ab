/*
 * Writes User objects into the User table through Room's insertion adapter, which binds each
 * entity onto one reused statement before executing it. bind fills the id, three nullable name
 * fields and the isBrand flag, then flattens the avatar's id, url, legend, credit, width and
 * height into the avatar-prefixed columns 6–11. When the avatar is null, all six avatar columns
 * are NULL while the first five stay bound.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.gardenor.food.model.User

internal class UserInserter(database: RoomDatabase) : EntityInsertionAdapter<User>(database) {
  /**
   * Unlike the recipe inserters, the id has no nullif, so an id of 0 is stored as 0; OR REPLACE
   * overwrites an existing user with the same key.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `User` (`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: User) {
    statement.bindLong(1, entity.id.toLong())
    val _tmpFirstName = entity.firstName
    if (_tmpFirstName == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpFirstName)
    }
    val _tmpLastName = entity.lastName
    if (_tmpLastName == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpLastName)
    }
    val _tmpNickname = entity.nickname
    if (_tmpNickname == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpNickname)
    }
    // isBrand is stored as 1 or 0 because SQLite has no boolean type.
    statement.bindLong(5, if (entity.isBrand) 1L else 0L)
    val _tmpAvatar = entity.avatar
    if (_tmpAvatar != null) {
      val _tmpId = _tmpAvatar.id
      if (_tmpId == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmpId.toLong())
      }
      val _tmpUrl = _tmpAvatar.url
      if (_tmpUrl == null) {
        statement.bindNull(7)
      } else {
        statement.bindString(7, _tmpUrl)
      }
      // Legend and credit are saved as their value text; a null wrapper or a null value stores
      // NULL.
      val _tmpLegend = _tmpAvatar.legend
      val _tmpValue: String? = _tmpLegend?.value
      if (_tmpValue == null) {
        statement.bindNull(8)
      } else {
        statement.bindString(8, _tmpValue)
      }
      val _tmpCredit = _tmpAvatar.credit
      val _tmpValue_1: String? = _tmpCredit?.value
      if (_tmpValue_1 == null) {
        statement.bindNull(9)
      } else {
        statement.bindString(9, _tmpValue_1)
      }
      val _tmpWidth = _tmpAvatar.width
      if (_tmpWidth == null) {
        statement.bindNull(10)
      } else {
        statement.bindLong(10, _tmpWidth.toLong())
      }
      val _tmpHeight = _tmpAvatar.height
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
  }
}
