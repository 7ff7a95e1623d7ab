package app.data

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.auth.UserInfoStorage
import app.auth.UserRepository
import favorite.FavoriteDao
import kotlinx.coroutines.launch

class DatabaseOpenCallback(
    private val userDao: FavoriteDao,
    private val userRepository: UserRepository,
) : RoomDatabase.Callback() {

  /**
   * The work runs in a coroutine on the process-wide lifecycle scope, so it may finish after this
   * callback returns. It clears the favorites and resets the stored user info to its default.
   */
  override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
    ProcessLifecycleOwner.get().lifecycleScope.launch {
      userDao.clear()
      userRepository.updateUserInfo(UserInfoStorage.defaultUserInfo)
    }
  }
}
