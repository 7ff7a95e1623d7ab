package app.articles2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import app.article2.RecipeRating
import app.data.DurationConverter
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Video
import entities.SearchHistoryItem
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
    private val historyInsertAdapter = SearchHistoryItemInserter(database)
    private val deleteOldHistoryStatement = OldSearchHistoryDeleter(database)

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

    override suspend fun insertHistoryItem(item: SearchHistoryItem) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                historyInsertAdapter.insert(item)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun getOldestKeptHistoryTime(): Instant? {
        val _statement = RoomSQLiteQuery.acquire("SELECT MIN(timestamp) FROM LimitedHistoryTimestamp", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val _cursor = query(database, _statement, false, null)
            try {
                if (_cursor.moveToFirst() && !_cursor.isNull(0)) Instant.ofEpochMilli(_cursor.getLong(0)) else null
            } finally {
                _cursor.close()
                _statement.release()
            }
        })
    }

    override suspend fun deleteHistoryOlderThan(time: Instant) {
        CoroutinesRoom.execute(database, true, Callable {
            val _stmt = deleteOldHistoryStatement.acquire()
            _stmt.bindLong(1, time.toEpochMilli())
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                deleteOldHistoryStatement.release(_stmt)
            }
        })
    }

    override fun observeSearchHistory(): Flow<List<LightRecipe>> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT LightRecipe.* FROM SearchHistoryItem INNER JOIN LightRecipe ON LightRecipe.id = SearchHistoryItem.recipeId ORDER BY SearchHistoryItem.timestamp DESC", 0)
        return CoroutinesRoom.createFlow(database, true, arrayOf("SearchHistoryItem", "LightRecipe", "User"), object : Callable<List<LightRecipe>> {
            override fun call(): List<LightRecipe> {
                database.beginTransaction()
                try {
                    val _result = query(database, _statement, false, null).use { cursor ->
                        val _cursorIndexOfAuthorId = getColumnIndexOrThrow(cursor, "authorId")
                        val authors = loadUsers(generateSequence {
                            if (cursor.moveToNext()) cursor.getLong(_cursorIndexOfAuthorId) else null
                        }.distinct().toList())
                        cursor.moveToPosition(-1)
                        generateSequence { if (cursor.moveToNext()) readLightRecipe(cursor, authors) else null }.toList()
                    }
                    database.setTransactionSuccessful()
                    return _result
                } finally {
                    database.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /** The users of these ids, by id. */
    private fun loadUsers(ids: List<Long>): Map<Long, User> {
        if (ids.isEmpty()) return emptyMap()
        val _stringBuilder = StringBuilder("SELECT * FROM User WHERE id IN (")
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), ids.size)
        ids.forEachIndexed { index, id -> _statement.bindLong(index + 1, id) }
        try {
            return query(database, _statement, false, null).use { cursor ->
                val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                val _cursorIndexOfFirstName = getColumnIndexOrThrow(cursor, "firstName")
                val _cursorIndexOfLastName = getColumnIndexOrThrow(cursor, "lastName")
                val _cursorIndexOfNickname = getColumnIndexOrThrow(cursor, "nickname")
                val _cursorIndexOfIsBrand = getColumnIndexOrThrow(cursor, "isBrand")
                generateSequence {
                    if (!cursor.moveToNext()) null else User(
                        id = cursor.getLong(_cursorIndexOfId),
                        avatar = readPhoto(cursor, "avatar"),
                        firstName = cursor.getStringOrNull(_cursorIndexOfFirstName),
                        lastName = cursor.getStringOrNull(_cursorIndexOfLastName),
                        nickname = cursor.getStringOrNull(_cursorIndexOfNickname),
                        isBrand = cursor.getInt(_cursorIndexOfIsBrand) != 0,
                    )
                }.associateBy { it.id }
            }
        } finally {
            _statement.release()
        }
    }

    /** A LightRecipe row, with its cover and video read from their prefixed columns. */
    private fun readLightRecipe(cursor: Cursor, authors: Map<Long, User>): LightRecipe {
        fun index(name: String) = getColumnIndexOrThrow(cursor, name)
        val hasVideo = listOf("videoid", "videourl", "videodailymotionId", "videotitle", "videoduration")
            .any { !cursor.isNull(index(it)) } || readPhoto(cursor, "videocover") != null
        return LightRecipe(
            id = cursor.getLong(index("id")),
            title = cursor.getString(index("title")),
            authorId = cursor.getLong(index("authorId")),
            isSponsored = cursor.getInt(index("isSponsored")) != 0,
            rateTotal = cursor.getLong(index("rateTotal")),
            rateCount = cursor.getLong(index("rateCount")),
            cover = readPhoto(cursor, "cover"),
            video = if (!hasVideo) null else Video(
                cursor.getLong(index("videoid")),
                cursor.getStringOrNull(index("videourl")),
                cursor.getStringOrNull(index("videodailymotionId")),
                cursor.getStringOrNull(index("videotitle")),
                readPhoto(cursor, "videocover"),
                checkNotNull(DurationConverter.toDuration(cursor.getBlobOrNull(index("videoduration")))) {
                    "Expected non-null java.time.Duration, but it was null."
                },
            ),
            cost = if (cursor.isNull(index("cost"))) null else cursor.getInt(index("cost")),
            difficulty = if (cursor.isNull(index("difficulty"))) null else cursor.getInt(index("difficulty")),
            totalTime = DurationConverter.toDuration(cursor.getBlobOrNull(index("totalTime"))),
            savedTimestamp = if (cursor.isNull(index("savedTimestamp"))) null else Instant.ofEpochMilli(cursor.getLong(index("savedTimestamp"))),
            author = authors[cursor.getLong(index("authorId"))],
        )
    }

    /** The photo flattened into the columns of this prefix, null when they all are. */
    private fun readPhoto(cursor: Cursor, prefix: String): Photo? {
        val (id, url, legend, credit, width, height) = listOf("id", "url", "legend", "credit", "width", "height")
            .map { getColumnIndexOrThrow(cursor, prefix + it) }
        if (listOf(id, url, legend, credit, width, height).all { cursor.isNull(it) }) return null
        return Photo(
            if (cursor.isNull(id)) null else cursor.getLong(id),
            cursor.getStringOrNull(url),
            cursor.getStringOrNull(legend)?.let(::PossibleHtmlString),
            cursor.getStringOrNull(credit)?.let(::PossibleHtmlString),
            if (cursor.isNull(width)) null else cursor.getInt(width),
            if (cursor.isNull(height)) null else cursor.getInt(height),
        )
    }

    private fun Cursor.getStringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

    private fun Cursor.getBlobOrNull(index: Int): ByteArray? = if (isNull(index)) null else getBlob(index)

    private operator fun <T> List<T>.component6(): T = this[5]

    override suspend fun save(recipe: LightRecipe) =
        database.withTransaction { super.save(recipe) }
}
