package app.articles2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.article2.ArticleType
import app.data.DurationConverter
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/*
 * What the DAO implementations share, as Room generates it for each of them: the photos and videos
 * that an entity embeds, flattened into prefixed columns, the users of a set of ids, and the running
 * of their reads.
 */

/** Runs a transaction call (ListSaveCall, PageUpdateCall ...: a block's Java form) in a transaction. */
@Suppress("UNCHECKED_CAST")
internal suspend fun <R> RoomDatabase.transaction(call: Function1<*, *>): R = withTransaction(call as suspend () -> R)

/** Each row of the query on these arguments, read by block. */
internal fun <T> queryRows(database: RoomDatabase, sql: String, vararg arguments: Any, block: (Cursor) -> T): List<T> =
    database.query(sql, arguments).use { cursor ->
        generateSequence { if (cursor.moveToNext()) block(cursor) else null }.toList()
    }

/** The block's reading, off the main thread. */
internal suspend fun <T> RoomDatabase.read(block: () -> T): T = CoroutinesRoom.execute(this, false, CancellationSignal(), Callable(block))

/**
 * The query's rows read by block, in a transaction unless told otherwise, anew on each change of
 * the tables.
 */
internal fun <T> observe(database: RoomDatabase, tables: Array<String>, sql: String, vararg arguments: Any, inTransaction: Boolean = true, read: (Cursor) -> T): Flow<T> {
    val query = Callable { database.query(sql, arguments).use(read) }
    return CoroutinesRoom.createFlow(database, inTransaction, tables, if (inTransaction) Callable { database.runInTransaction(query) } else query)
}

/** The rows of the query (which ends in `IN (`) for these ids, read by block. */
internal fun <T> queryByIds(database: RoomDatabase, ids: Collection<Any>, sql: String, block: (Cursor) -> T): List<T> =
    if (ids.isEmpty()) emptyList() else queryRows(database, sql + ids.joinToString(",", postfix = ")") { "?" }, *ids.toTypedArray(), block = block)

/** The users of these ids, by id. */
internal fun loadUsers(database: RoomDatabase, ids: List<Long>): Map<Long, User> =
    queryByIds(database, ids, "SELECT * FROM User WHERE id IN (") { cursor ->
        fun index(name: String) = getColumnIndexOrThrow(cursor, name)
        User(
            id = cursor.getLong(index("id")),
            avatar = readPhoto(cursor, "avatar"),
            firstName = cursor.getStringOrNull(index("firstName")),
            lastName = cursor.getStringOrNull(index("lastName")),
            nickname = cursor.getStringOrNull(index("nickname")),
            isBrand = cursor.getInt(index("isBrand")) != 0,
        )
    }.associateBy { it.id }

/** The stored LightRecipe of this id with its author, null while there is none. */
internal fun loadLightRecipe(database: RoomDatabase, id: Long): LightRecipe? =
    queryRows(database, "SELECT * FROM LightRecipe WHERE id = ?", id) { row ->
        readLightRecipe(row, loadUsers(database, listOf(row.getLong(getColumnIndexOrThrow(row, "authorId")))))
    }.firstOrNull()

/** A LightRecipe row, with its cover and video read from their prefixed columns. */
internal fun readLightRecipe(cursor: Cursor, authors: Map<Long, User>): LightRecipe {
    fun index(name: String) = getColumnIndexOrThrow(cursor, name)
    return LightRecipe(
        id = cursor.getLong(index("id")),
        title = cursor.getString(index("title")),
        authorId = cursor.getLong(index("authorId")),
        isSponsored = cursor.getInt(index("isSponsored")) != 0,
        rateTotal = cursor.getLong(index("rateTotal")),
        rateCount = cursor.getLong(index("rateCount")),
        cover = readPhoto(cursor, "cover"),
        video = readVideo(cursor),
        cost = cursor.getIntOrNull(index("cost")),
        difficulty = cursor.getIntOrNull(index("difficulty")),
        totalTime = DurationConverter.toDuration(cursor.getBlobOrNull(index("totalTime"))),
        savedTimestamp = cursor.getInstantOrNull(index("savedTimestamp")),
        author = authors[cursor.getLong(index("authorId"))],
    )
}

/** A LightArticle row, with its photo and video read from their prefixed columns. */
internal fun readLightArticle(cursor: Cursor): LightArticle {
    fun index(name: String) = getColumnIndexOrThrow(cursor, name)
    return LightArticle(
        id = cursor.getLong(index("id")),
        title = cursor.getString(index("title")),
        type = cursor.getStringOrNull(index("type"))?.let { ArticleType.fromKey(it) },
        url = cursor.getStringOrNull(index("url")),
        authorId = cursor.getLong(index("authorId")),
        isSponsored = cursor.getInt(index("isSponsored")) != 0,
        photo = readPhoto(cursor, "photo"),
        video = readVideo(cursor),
        savedTimestamp = cursor.getInstantOrNull(index("savedTimestamp")),
    )
}

/** The video flattened into the video columns, null when they all are. */
internal fun readVideo(cursor: Cursor): Video? {
    fun index(name: String) = getColumnIndexOrThrow(cursor, name)
    val hasVideo = listOf("videoid", "videourl", "videodailymotionId", "videotitle", "videoduration")
        .any { !cursor.isNull(index(it)) } || readPhoto(cursor, "videocover") != null
    return if (!hasVideo) null else Video(
        cursor.getLong(index("videoid")),
        cursor.getStringOrNull(index("videourl")),
        cursor.getStringOrNull(index("videodailymotionId")),
        cursor.getStringOrNull(index("videotitle")),
        readPhoto(cursor, "videocover"),
        checkNotNull(DurationConverter.toDuration(cursor.getBlobOrNull(index("videoduration")))) {
            "Expected non-null java.time.Duration, but it was null."
        },
    )
}

/** The photo flattened into the columns of this prefix, null when they all are. */
internal fun readPhoto(cursor: Cursor, prefix: String): Photo? {
    val (id, url, legend, credit, width, height) = listOf("id", "url", "legend", "credit", "width", "height")
        .map { getColumnIndexOrThrow(cursor, prefix + it) }
    if (listOf(id, url, legend, credit, width, height).all { cursor.isNull(it) }) return null
    return Photo(
        if (cursor.isNull(id)) null else cursor.getLong(id),
        cursor.getStringOrNull(url),
        cursor.getStringOrNull(legend)?.let(::PossibleHtmlString),
        cursor.getStringOrNull(credit)?.let(::PossibleHtmlString),
        cursor.getIntOrNull(width),
        cursor.getIntOrNull(height),
    )
}

/** Binds the photo to the six columns from index on (id, url, legend, credit, width, height). */
internal fun SupportSQLiteStatement.bindPhoto(index: Int, photo: Photo?) {
    bindLongOrNull(index, photo?.id)
    bindStringOrNull(index + 1, photo?.url)
    bindStringOrNull(index + 2, photo?.legend?.value)
    bindStringOrNull(index + 3, photo?.credit?.value)
    bindLongOrNull(index + 4, photo?.width?.toLong())
    bindLongOrNull(index + 5, photo?.height?.toLong())
}

/** Binds the video to the eleven columns from index on (id, url, dailymotionId, title, duration, cover). */
internal fun SupportSQLiteStatement.bindVideo(index: Int, video: Video?) {
    bindLongOrNull(index, video?.id)
    bindStringOrNull(index + 1, video?.url)
    bindStringOrNull(index + 2, video?.dailymotionId)
    bindStringOrNull(index + 3, video?.title)
    val duration = video?.let { DurationConverter.fromDuration(it.duration) }
    if (duration == null) bindNull(index + 4) else bindBlob(index + 4, duration)
    bindPhoto(index + 5, video?.cover)
}

internal fun SupportSQLiteStatement.bindStringOrNull(index: Int, value: String?) =
    if (value == null) bindNull(index) else bindString(index, value)

internal fun SupportSQLiteStatement.bindLongOrNull(index: Int, value: Long?) =
    if (value == null) bindNull(index) else bindLong(index, value)

internal fun Cursor.getStringOrNull(index: Int): String? = if (isNull(index)) null else getString(index)

internal fun Cursor.getBlobOrNull(index: Int): ByteArray? = if (isNull(index)) null else getBlob(index)

internal fun Cursor.getIntOrNull(index: Int): Int? = if (isNull(index)) null else getInt(index)

internal fun Cursor.getInstantOrNull(index: Int): Instant? = if (isNull(index)) null else Instant.ofEpochMilli(getLong(index))

private operator fun <T> List<T>.component6(): T = this[5]
