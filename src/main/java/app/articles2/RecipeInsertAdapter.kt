/*
 * Turns a Recipe into one row of the `Recipe` table for Room's insertion adapter. createQuery
 * supplies a 49-column INSERT OR REPLACE statement, and bind fills its placeholders by position.
 * Local helpers bind SQL NULL for absent values, so nullable fields never reach the non-null bind
 * calls. The shared tagsJson instance encodes the tag list. Each index in bind must match its
 * column's place in createQuery, so adding or moving a column means shifting every index after it.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DurationConverter
import com.gardenor.food.ads.TargetingProtoConverter
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Tag
import java.time.Instant
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Room insertion adapter for the full Recipe: authors are stored by id, cover, video, time
 * details, serving and nutritional values are flattened into prefixed columns, the tags are a JSON
 * blob and the ad targeting a Wire Targeting blob. A recipe saved with no time is saved now.
 */
internal class RecipeInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Recipe>(database) {
    /**
     * OR REPLACE lets a recipe saved again under the same id overwrite its earlier row. The 49
     * placeholders are bound positionally, in this column order.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Recipe` (`id`,`title`,`url`,`header`,`rateTotal`,`rateCount`,`commentsCount`,`authorId`,`advice`,`adviceAuthorId`,`cost`,`difficulty`,`totalTime`,`tags`,`ads`,`date`,`isSponsored`,`canChangePortion`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`,`timeDetailscookingTime`,`timeDetailsfreezingTime`,`timeDetailsfridgeTime`,`timeDetailsinfuseTime`,`timeDetailspreparationTime`,`timeDetailsrestingTime`,`servingsingular`,`servingplural`,`servingquantity`,`nutritionalcalories`,`nutritionalproteins`,`nutritionalcarbohydrates`,`nutritionallipids`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Indices run 1–19 for plain fields, 20–25 for the cover, 26–36 for the video with its cover,
     * 37–42 for time details, 43–45 for the serving and 46–49 for nutrition.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Recipe) {
        fun text(index: Int, value: String?) = if (value == null) statement.bindNull(index) else statement.bindString(index, value)
        fun number(index: Int, value: Long?) = if (value == null) statement.bindNull(index) else statement.bindLong(index, value)
        fun real(index: Int, value: Double?) = if (value == null) statement.bindNull(index) else statement.bindDouble(index, value)
        fun blob(index: Int, value: ByteArray?) = if (value == null) statement.bindNull(index) else statement.bindBlob(index, value)
        // Fills six consecutive indices (id, url, legend, credit, width, height); a null photo
        // binds six NULLs.
        fun photo(index: Int, value: Photo?) {
            number(index, value?.id)
            text(index + 1, value?.url)
            text(index + 2, value?.legend?.value)
            text(index + 3, value?.credit?.value)
            number(index + 4, value?.width?.toLong())
            number(index + 5, value?.height?.toLong())
        }
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.title)
        text(3, entity.url)
        text(4, entity.header)
        statement.bindLong(5, entity.rateTotal)
        statement.bindLong(6, entity.rateCount)
        statement.bindLong(7, entity.commentsCount.toLong())
        // A missing author is stored as id 0 rather than NULL; the advice author at index 10
        // follows the same rule.
        statement.bindLong(8, entity.author?.id ?: 0)
        text(9, entity.advice?.originalContent)
        statement.bindLong(10, entity.adviceAuthor?.id ?: 0)
        number(11, entity.cost?.toLong())
        number(12, entity.difficulty?.toLong())
        blob(13, DurationConverter.fromDuration(entity.totalTime))
        // The tags always become JSON text stored as bytes in a blob, so an empty list is stored
        // as "[]" and never as NULL.
        statement.bindBlob(14, tagsJson.encodeToString(ListSerializer(Tag.serializer()), entity.tags).encodeToByteArray())
        statement.bindBlob(15, TargetingProtoConverter.fromTargeting(entity.ads))
        text(16, entity.date)
        // Booleans are stored as 1 or 0.
        statement.bindLong(17, if (entity.isSponsored) 1L else 0L)
        statement.bindLong(18, if (entity.canChangePortion) 1L else 0L)
        // A recipe with no saved time is stamped with the current time, stored as epoch
        // milliseconds.
        statement.bindLong(19, (entity.savedTimestamp ?: Instant.now()).toEpochMilli())
        photo(20, entity.cover)
        // The video's own fields take indices 26–30 and its cover takes 31–36 through photo, so a
        // null video leaves all eleven columns NULL.
        val video = entity.video
        number(26, video?.id)
        text(27, video?.url)
        text(28, video?.dailymotionId)
        text(29, video?.title)
        blob(30, video?.let { DurationConverter.fromDuration(it.duration) })
        photo(31, video?.cover)
        // With no time details, each of the six columns receives the converter's result for null.
        val times = entity.timeDetails
        blob(37, DurationConverter.fromDuration(times?.cookingTime))
        blob(38, DurationConverter.fromDuration(times?.freezingTime))
        blob(39, DurationConverter.fromDuration(times?.fridgeTime))
        blob(40, DurationConverter.fromDuration(times?.infuseTime))
        blob(41, DurationConverter.fromDuration(times?.preparationTime))
        blob(42, DurationConverter.fromDuration(times?.restingTime))
        text(43, entity.serving?.singular)
        text(44, entity.serving?.plural)
        number(45, entity.serving?.quantity?.toLong())
        // Nutritional values are bound as doubles, and lipids fills the last placeholder, 49.
        real(46, entity.nutritionalValues?.calories)
        real(47, entity.nutritionalValues?.proteins)
        real(48, entity.nutritionalValues?.carbohydrates)
        real(49, entity.nutritionalValues?.lipids)
    }

    /**
     * Because unknown keys are ignored when decoding, tag JSON with extra fields can still be
     * read.
     */
    companion object {
        /** The tags column's JSON, read back by RecipeDaoImpl. */
        val tagsJson = Json { ignoreUnknownKeys = true }
    }
}
