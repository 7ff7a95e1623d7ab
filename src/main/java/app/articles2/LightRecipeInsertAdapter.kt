/*
 * Binds LightRecipe entities to a single upsert statement with 27 placeholders. The optional
 * cover, and the optional video with its own optional cover, are flattened into prefixed columns.
 * Bind positions are 1-based and must follow the column list in createQuery exactly. Every
 * placeholder is bound on every call, with nulls when a nested object is absent. Durations are
 * stored as blobs produced by DurationConverter, and the saved timestamp as epoch milliseconds.
 */
package app.articles2

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DurationConverter
import com.gardenor.food.model.LightRecipe

/**
 * Room prepares the statement from createQuery and calls bind for each entity passed to an insert
 * before executing it.
 */
internal class LightRecipeInsertAdapter(database: RoomDatabase) :
    EntityInsertionAdapter<LightRecipe>(database) {
    /**
     * INSERT OR REPLACE deletes any row that conflicts on a unique key and inserts the new one, so
     * saving a known recipe again overwrites it instead of failing.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LightRecipe` (`id`,`title`,`authorId`,`isSponsored`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: LightRecipe) {
        // id, authorId, rateTotal and rateCount come from the entity as non-null values, so they
        // are bound without null checks.
        statement.bindLong(1, entity.id)
        val _tmpTitle = entity.title
        if (_tmpTitle == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmpTitle)
        }
        statement.bindLong(3, entity.authorId)
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        val _tmp = if (entity.isSponsored) 1L else 0L
        statement.bindLong(4, _tmp)
        statement.bindLong(5, entity.rateTotal)
        statement.bindLong(6, entity.rateCount)
        val _tmpCost = entity.cost
        if (_tmpCost == null) {
            statement.bindNull(7)
        } else {
            // A missing cost or difficulty stays SQL NULL rather than becoming a default number.
            statement.bindLong(7, _tmpCost.toLong())
        }
        val _tmpDifficulty = entity.difficulty
        if (_tmpDifficulty == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, _tmpDifficulty.toLong())
        }
        // The converter's byte array is bound as a blob, and when it returns null the column gets
        // NULL.
        val _tmpTotalTime = DurationConverter.fromDuration(entity.totalTime)
        if (_tmpTotalTime == null) {
            statement.bindNull(9)
        } else {
            statement.bindBlob(9, _tmpTotalTime)
        }
        val _tmpSavedTimestamp = entity.savedTimestamp
        // The Instant becomes epoch milliseconds; for example, one second after the epoch binds
        // 1000.
        val _tmp_1 = _tmpSavedTimestamp?.toEpochMilli()
        if (_tmp_1 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmp_1)
        }
        val _tmpCover = entity.cover
        // Columns 11 to 16 hold the cover's id, url, legend, credit, width and height, in that
        // order.
        if (_tmpCover != null) {
            val _tmpId = _tmpCover.id
            if (_tmpId == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmpId)
            }
            val _tmpUrl = _tmpCover.url
            if (_tmpUrl == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmpUrl)
            }
            val _tmpLegend = _tmpCover.legend
            // Only the wrapper's value string is stored, so a null wrapper and a null value both
            // bind NULL.
            val _tmp_2 = _tmpLegend?.value
            if (_tmp_2 == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, _tmp_2)
            }
            val _tmpCredit = _tmpCover.credit
            val _tmp_3 = _tmpCredit?.value
            if (_tmp_3 == null) {
                statement.bindNull(14)
            } else {
                statement.bindString(14, _tmp_3)
            }
            // Width and height are converted with toInt and then bound as Long.
            val _tmpWidth = _tmpCover.width?.toInt()
            if (_tmpWidth == null) {
                statement.bindNull(15)
            } else {
                statement.bindLong(15, _tmpWidth.toLong())
            }
            val _tmpHeight = _tmpCover.height?.toInt()
            if (_tmpHeight == null) {
                statement.bindNull(16)
            } else {
                statement.bindLong(16, _tmpHeight.toLong())
            }
        } else {
            // With no cover, all six cover columns are bound NULL explicitly.
            statement.bindNull(11)
            statement.bindNull(12)
            statement.bindNull(13)
            statement.bindNull(14)
            statement.bindNull(15)
            statement.bindNull(16)
        }
        val _tmpVideo = entity.video
        if (_tmpVideo != null) {
            // A present video always binds its id, so column 17 is non-null exactly when the
            // recipe has a video.
            statement.bindLong(17, _tmpVideo.id)
            val _tmpUrl_1 = _tmpVideo.url
            if (_tmpUrl_1 == null) {
                statement.bindNull(18)
            } else {
                statement.bindString(18, _tmpUrl_1)
            }
            val _tmpDailymotionId = _tmpVideo.dailymotionId
            if (_tmpDailymotionId == null) {
                statement.bindNull(19)
            } else {
                statement.bindString(19, _tmpDailymotionId)
            }
            val _tmpTitle_1 = _tmpVideo.title
            if (_tmpTitle_1 == null) {
                statement.bindNull(20)
            } else {
                statement.bindString(20, _tmpTitle_1)
            }
            // The video duration goes through the same converter and blob or NULL rule as
            // totalTime.
            val _tmpDuration = DurationConverter.fromDuration(_tmpVideo.duration)
            if (_tmpDuration == null) {
                statement.bindNull(21)
            } else {
                statement.bindBlob(21, _tmpDuration)
            }
            val _tmpCover_1 = _tmpVideo.cover
            // Columns 22 to 27 repeat the cover layout for the video's cover, offset by 11 from
            // columns 11 to 16.
            if (_tmpCover_1 != null) {
                val _tmpId_1 = _tmpCover_1.id
                if (_tmpId_1 == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindLong(22, _tmpId_1)
                }
                val _tmpUrl_2 = _tmpCover_1.url
                if (_tmpUrl_2 == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, _tmpUrl_2)
                }
                val _tmpLegend_1 = _tmpCover_1.legend
                val _tmp_4 = _tmpLegend_1?.value
                if (_tmp_4 == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, _tmp_4)
                }
                val _tmpCredit_1 = _tmpCover_1.credit
                val _tmp_5 = _tmpCredit_1?.value
                if (_tmp_5 == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, _tmp_5)
                }
                val _tmpWidth_1 = _tmpCover_1.width?.toInt()
                if (_tmpWidth_1 == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, _tmpWidth_1.toLong())
                }
                val _tmpHeight_1 = _tmpCover_1.height?.toInt()
                if (_tmpHeight_1 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindLong(27, _tmpHeight_1.toLong())
                }
            } else {
                // A video without a cover leaves its six cover columns NULL, while columns 17 to
                // 21 keep the video's values.
                statement.bindNull(22)
                statement.bindNull(23)
                statement.bindNull(24)
                statement.bindNull(25)
                statement.bindNull(26)
                statement.bindNull(27)
            }
        } else {
            // With no video, all eleven columns from 17 to 27 are bound NULL, including those of
            // the nested cover.
            statement.bindNull(17)
            statement.bindNull(18)
            statement.bindNull(19)
            statement.bindNull(20)
            statement.bindNull(21)
            statement.bindNull(22)
            statement.bindNull(23)
            statement.bindNull(24)
            statement.bindNull(25)
            statement.bindNull(26)
            statement.bindNull(27)
        }
    }
}
