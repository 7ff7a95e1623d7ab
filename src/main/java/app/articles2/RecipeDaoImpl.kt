package app.articles2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import app.article2.RecipeRating
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.User
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * What Room generates for RecipeRepository: each statement object is made once and reused.
 */
class RecipeDaoImpl(@JvmField val database: RoomDatabase) : RecipeRepository() {
    private val userInsertAdapter = UserInserter(database)
    private val lightRecipeInsertAdapter = LightRecipeInsertAdapter(database)
    private val ratingInsertAdapter = RecipeRatingInserter(database)
    private val ratingUpdateStatement = RecipeRatingUpdater(database)
    private val deleteRatingsStatement = AllRecipeRatingsDeleter(database)

    override suspend fun insertUsers(users: List<User>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                userInsertAdapter.insert(users)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertLightRecipes(recipes: List<LightRecipe>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                lightRecipeInsertAdapter.insert(recipes)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertRecipes(recipes: List<LightRecipe>) =
        database.withTransaction { super.insertRecipes(recipes) }

    override suspend fun getRating(recipeId: Long): RecipeRating? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RecipeRating WHERE recipeId = ?", 1)
        _statement.bindLong(1, recipeId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val _cursor = query(database, _statement, false, null)
            try {
                val _cursorIndexOfRecipeId = getColumnIndexOrThrow(_cursor, "recipeId")
                val _cursorIndexOfRating = getColumnIndexOrThrow(_cursor, "rating")
                val _cursorIndexOfTracked = getColumnIndexOrThrow(_cursor, "tracked")
                val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
                if (_cursor.moveToFirst()) {
                    RecipeRating(
                        _cursor.getLong(_cursorIndexOfRecipeId),
                        _cursor.getInt(_cursorIndexOfRating),
                        _cursor.getInt(_cursorIndexOfTracked) != 0,
                        if (_cursor.isNull(_cursorIndexOfTimestamp)) null else Instant.ofEpochMilli(_cursor.getLong(_cursorIndexOfTimestamp)),
                    )
                } else {
                    null
                }
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    override fun observeRatingValue(recipeId: Long): Flow<Int?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT rating FROM RecipeRating WHERE recipeId = ?", 1)
        _statement.bindLong(1, recipeId)
        return CoroutinesRoom.createFlow(database, false, arrayOf("RecipeRating"), object : Callable<Int?> {
            override fun call(): Int? {
                val _cursor = query(database, _statement, false, null)
                try {
                    return if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getInt(0) else null
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override suspend fun insertRating(rating: RecipeRating) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                ratingInsertAdapter.insert(rating)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun updateRating(recipeId: Long, rating: Int, ratedAt: Instant?): Int =
        CoroutinesRoom.execute(database, true, Callable {
            val _stmt = ratingUpdateStatement.acquire()
            _stmt.bindLong(1, rating.toLong())
            val _tmp = ratedAt?.toEpochMilli()
            if (_tmp == null) {
                _stmt.bindNull(2)
            } else {
                _stmt.bindLong(2, _tmp)
            }
            _stmt.bindLong(3, recipeId)
            database.beginTransaction()
            try {
                val _result = _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
                _result
            } finally {
                database.endTransaction()
                ratingUpdateStatement.release(_stmt)
            }
        })

    override suspend fun markTracked(recipeIds: LongArray) {
        CoroutinesRoom.execute(database, true, RatingTrackCall(this, recipeIds))
    }

    override suspend fun clearRatings() {
        CoroutinesRoom.execute(database, true, Callable {
            val _stmt = deleteRatingsStatement.acquire()
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                deleteRatingsStatement.release(_stmt)
            }
        })
    }

    override suspend fun saveRating(rating: RecipeRating): RecipeRating =
        database.withTransaction { super.saveRating(rating) }
}
