package app.data

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import auth.AuthStorage
import favorite.FavoriteStorage

class DatabaseOpenCallback(
    private val favoriteStorage: FavoriteStorage,
    private val authStorage: AuthStorage,
) : RoomDatabase.Callback() {

  /**
   * A destructive migration drops the favorites with every other table, so the member is signed
   * out and no sync of the favorites stays pending, as on a sign-out.
   */
  override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
    favoriteStorage.setSyncNeeded(false)
    authStorage.user = null
  }
}
