/*
 * Loads one article row, with its optional embedded photo, video and author, into an ArticleItem
 * inside a single database transaction. call first scans every row of the cursor to gather author
 * ids as keys of a LongSparseArray and hands that map to the DAO's user lookup. It then rewinds
 * and builds the result from the first row only. Photo, video and video cover each come from a
 * group of prefixed columns, and each is left null only when every column in its group is null.
 * The transaction is marked successful only when the row was read without an exception.
 */
package app.articles2

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import com.gardenor.food.wire.util.Duration as WireDuration
import androidx.collection.LongSparseArray
import app.article2.ArticleType
import wq.ArticleItem
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Callable

/**
 * Holds the DAO whose database and user lookup are used, and the query to run. Every call releases
 * __statement in its finally block, so after call returns that statement has been released.
 */
class ArticleLoader(
    val dao: ArticleDaoImpl,
    val __statement: RoomSQLiteQuery
) : Callable<ArticleItem?> {

    /**
     * Returns null when the query yields no rows. A missing column, a null title, or a null video
     * duration next to other non-null video columns throws. In each of these cases
     * setTransactionSuccessful is skipped.
     */
    override fun call(): ArticleItem? {
        val __db = dao.__db
        // opens the transaction
        __db.beginTransaction()
        try {
            // The query runs after beginTransaction, so the article read and the user lookup both
            // happen before the transaction ends.
            val __cursor = query(__db, __statement, true, null)
            try {
                // Each lookup throws if the query's result lacks that column. The statement must
                // therefore select all these names, including the photo, video and videocover
                // prefixed columns of the embedded objects.
                val _cursorIndexOfId: Int = getColumnIndexOrThrow(__cursor, "id")
                val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(__cursor, "title")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(__cursor, "type")
                val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(__cursor, "url")
                val _cursorIndexOfAuthorId: Int = getColumnIndexOrThrow(__cursor, "authorId")
                val _cursorIndexOfIsSponsored: Int = getColumnIndexOrThrow(__cursor, "isSponsored")
                val _cursorIndexOfSavedTimestamp: Int = getColumnIndexOrThrow(__cursor, "savedTimestamp")
                val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(__cursor, "photoid")
                val _cursorIndexOfPhotoUrl: Int = getColumnIndexOrThrow(__cursor, "photourl")
                val _cursorIndexOfPhotoLegend: Int = getColumnIndexOrThrow(__cursor, "photolegend")
                val _cursorIndexOfPhotoCredit: Int = getColumnIndexOrThrow(__cursor, "photocredit")
                val _cursorIndexOfPhotoWidth: Int = getColumnIndexOrThrow(__cursor, "photowidth")
                val _cursorIndexOfPhotoHeight: Int = getColumnIndexOrThrow(__cursor, "photoheight")
                val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(__cursor, "videoid")
                val _cursorIndexOfVideoUrl: Int = getColumnIndexOrThrow(__cursor, "videourl")
                val _cursorIndexOfVideoDailymotionId: Int = getColumnIndexOrThrow(__cursor, "videodailymotionId")
                val _cursorIndexOfVideoTitle: Int = getColumnIndexOrThrow(__cursor, "videotitle")
                val _cursorIndexOfVideoDuration: Int = getColumnIndexOrThrow(__cursor, "videoduration")
                val _cursorIndexOfVideoCoverId: Int = getColumnIndexOrThrow(__cursor, "videocoverid")
                val _cursorIndexOfVideoCoverUrl: Int = getColumnIndexOrThrow(__cursor, "videocoverurl")
                val _cursorIndexOfVideoCoverLegend: Int = getColumnIndexOrThrow(__cursor, "videocoverlegend")
                val _cursorIndexOfVideoCoverCredit: Int = getColumnIndexOrThrow(__cursor, "videocovercredit")
                val _cursorIndexOfVideoCoverWidth: Int = getColumnIndexOrThrow(__cursor, "videocoverwidth")
                val _cursorIndexOfVideoCoverHeight: Int = getColumnIndexOrThrow(__cursor, "videocoverheight")
                // Maps author id to user. Keys are collected first with null values, and a
                // repeated author id collapses into one key.
                val _collection: LongSparseArray<User?> = LongSparseArray<User?>()
                // This first pass walks every row, not just the first, so every author id the
                // query returned becomes a key.
                while (__cursor.moveToNext()) {
                    _collection.put(__cursor.getLong(_cursorIndexOfAuthorId), null)
                }
                // Puts the cursor back before the first row after the key pass, so the row read
                // below starts from the beginning.
                __cursor.moveToPosition(-1)
                // The author is later read back from _collection by id. If this lookup leaves an
                // id's value null, the ArticleItem is built with a null user.
                dao.__entityStoreOfPersistenceModelDBUser(_collection)
                val _result: ArticleItem?
                if (__cursor.moveToFirst()) {
                    val _tmpId: Long
                    _tmpId = __cursor.getLong(_cursorIndexOfId)
                    val _tmpTitle: String?
                    if (__cursor.isNull(_cursorIndexOfTitle)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = __cursor.getString(_cursorIndexOfTitle)
                    }
                    val _tmp: String?
                    if (__cursor.isNull(_cursorIndexOfType)) {
                        _tmp = null
                    } else {
                        _tmp = __cursor.getString(_cursorIndexOfType)
                    }
                    val _tmpType: ArticleType?
                    _tmpType = if (_tmp != null) ArticleType.fromKey(_tmp) else null
                    val _tmpUrl: String?
                    if (__cursor.isNull(_cursorIndexOfUrl)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = __cursor.getString(_cursorIndexOfUrl)
                    }
                    val _tmpAuthorId: Long
                    _tmpAuthorId = __cursor.getLong(_cursorIndexOfAuthorId)
                    val _tmpIsSponsored: Boolean
                    val _tmp_1: Int
                    _tmp_1 = __cursor.getInt(_cursorIndexOfIsSponsored)
                    // The flag is stored as an integer. Any nonzero value, for example 2, reads as
                    // true, and only 0 reads as false.
                    _tmpIsSponsored = _tmp_1 != 0
                    val _tmpSavedTimestamp: Long?
                    if (__cursor.isNull(_cursorIndexOfSavedTimestamp)) {
                        _tmpSavedTimestamp = null
                    } else {
                        _tmpSavedTimestamp = __cursor.getLong(_cursorIndexOfSavedTimestamp)
                    }
                    val _tmpSavedTimestamp_1: Instant?
                    _tmpSavedTimestamp_1 = _tmpSavedTimestamp?.let { Instant.ofEpochMilli(it) }
                    // A Photo is built as soon as any one of the six photo columns is non-null.
                    // For example, a row with only photowidth 640 yields a Photo whose id, url,
                    // legend, credit and height are null.
                    val _tmpPhoto: Photo?
                    if (
                        __cursor.isNull(_cursorIndexOfPhotoId)
                        && __cursor.isNull(_cursorIndexOfPhotoUrl)
                        && __cursor.isNull(_cursorIndexOfPhotoLegend)
                        && __cursor.isNull(_cursorIndexOfPhotoCredit)
                        && __cursor.isNull(_cursorIndexOfPhotoWidth)
                        &&
                        __cursor.isNull(_cursorIndexOfPhotoHeight))
                    {
                        _tmpPhoto = null
                    } else {
                        val _tmpPhotoId: Long?
                        if (__cursor.isNull(_cursorIndexOfPhotoId)) {
                            _tmpPhotoId = null
                        } else {
                            _tmpPhotoId = __cursor.getLong(_cursorIndexOfPhotoId)
                        }
                        val _tmpUrl_1: String?
                        if (__cursor.isNull(_cursorIndexOfPhotoUrl)) {
                            _tmpUrl_1 = null
                        } else {
                            _tmpUrl_1 = __cursor.getString(_cursorIndexOfPhotoUrl)
                        }
                        val _tmpLegend: PossibleHtmlString?
                        val _tmp_2: String?
                        if (__cursor.isNull(_cursorIndexOfPhotoLegend)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = __cursor.getString(_cursorIndexOfPhotoLegend)
                        }
                        // Legend and credit text are only wrapped in PossibleHtmlString here, not
                        // parsed.
                        _tmpLegend = if (_tmp_2 != null) PossibleHtmlString(_tmp_2) else null
                        val _tmpCredit: PossibleHtmlString?
                        val _tmp_3: String?
                        if (__cursor.isNull(_cursorIndexOfPhotoCredit)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = __cursor.getString(_cursorIndexOfPhotoCredit)
                        }
                        _tmpCredit =
                            if (_tmp_3 != null) PossibleHtmlString(_tmp_3) else null
                        val _tmpWidth: Int?
                        if (__cursor.isNull(_cursorIndexOfPhotoWidth)) {
                            _tmpWidth = null
                        } else {
                            _tmpWidth = __cursor.getInt(_cursorIndexOfPhotoWidth)
                        }
                        val _tmpHeight: Int?
                        if (__cursor.isNull(_cursorIndexOfPhotoHeight)) {
                            _tmpHeight = null
                        } else {
                            _tmpHeight = __cursor.getInt(_cursorIndexOfPhotoHeight)
                        }
                        _tmpPhoto =
                            Photo(_tmpPhotoId,_tmpUrl_1,_tmpLegend,_tmpCredit,_tmpWidth,_tmpHeight)
                    }
                    // The video group spans eleven columns, including the six cover columns. A row
                    // whose only non-null video column is, for example, videocoverurl still enters
                    // the else branch and builds a Video.
                    val _tmpVideo: Video?
                    if (
                        __cursor.isNull(_cursorIndexOfVideoId)
                        && __cursor.isNull(_cursorIndexOfVideoUrl)
                        && __cursor.isNull(_cursorIndexOfVideoDailymotionId)
                        && __cursor.isNull(_cursorIndexOfVideoTitle)
                        && __cursor.isNull(_cursorIndexOfVideoDuration)
                        && __cursor.isNull(_cursorIndexOfVideoCoverId)
                        && __cursor.isNull(_cursorIndexOfVideoCoverUrl)
                        && __cursor.isNull(_cursorIndexOfVideoCoverLegend)
                        && __cursor.isNull(_cursorIndexOfVideoCoverCredit)
                        && __cursor.isNull(_cursorIndexOfVideoCoverWidth)
                        &&
                        __cursor.isNull(_cursorIndexOfVideoCoverHeight))
                    {
                        _tmpVideo = null
                    } else {
                        val _tmpVideoId: Long
                        // The video id is read without a null check, unlike the other video
                        // fields.
                        _tmpVideoId = __cursor.getLong(_cursorIndexOfVideoId)
                        val _tmpUrl_2: String?
                        if (__cursor.isNull(_cursorIndexOfVideoUrl)) {
                            _tmpUrl_2 = null
                        } else {
                            _tmpUrl_2 = __cursor.getString(_cursorIndexOfVideoUrl)
                        }
                        val _tmpDailymotionId: String?
                        if (__cursor.isNull(_cursorIndexOfVideoDailymotionId)) {
                            _tmpDailymotionId = null
                        } else {
                            _tmpDailymotionId = __cursor.getString(_cursorIndexOfVideoDailymotionId)
                        }
                        val _tmpTitle_1: String?
                        if (__cursor.isNull(_cursorIndexOfVideoTitle)) {
                            _tmpTitle_1 = null
                        } else {
                            _tmpTitle_1 = __cursor.getString(_cursorIndexOfVideoTitle)
                        }
                        val _tmpDuration: Duration?
                        val _tmp_4: ByteArray?
                        if (__cursor.isNull(_cursorIndexOfVideoDuration)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = __cursor.getBlob(_cursorIndexOfVideoDuration)
                        }
                        // The blob is decoded with Wire's adapter, and its seconds and nanos
                        // become a java.time.Duration. For example, seconds 90 with nanos
                        // 500000000 gives 90.5 seconds.
                        _tmpDuration = if (_tmp_4 != null) {
                            WireDuration.ADAPTER
                                .decode(_tmp_4)
                                .let { Duration.ofSeconds(it.seconds, it.nanos.toLong()) }
                        } else {
                            null
                        }
                        // Video requires a duration. When the video group is present but
                        // videoduration is null, this throws IllegalStateException and aborts the
                        // whole call.
                        checkNotNull(_tmpDuration) {
                            "Expected non-null ${"java.time.Duration"}, but it was null."
                        }
                        // The cover follows the same all-null rule as the article photo, over the
                        // videocover columns. It is only examined once the video itself is being
                        // built.
                        val _tmpCover: Photo?
                        if (
                            __cursor.isNull(_cursorIndexOfVideoCoverId)
                            && __cursor.isNull(_cursorIndexOfVideoCoverUrl)
                            && __cursor.isNull(_cursorIndexOfVideoCoverLegend)
                            && __cursor.isNull(_cursorIndexOfVideoCoverCredit)
                            && __cursor.isNull(_cursorIndexOfVideoCoverWidth)
                            &&
                            __cursor.isNull(_cursorIndexOfVideoCoverHeight))
                        {
                            _tmpCover = null
                        } else {
                            val _tmpCoverId: Long?
                            if (__cursor.isNull(_cursorIndexOfVideoCoverId)) {
                                _tmpCoverId = null
                            } else {
                                _tmpCoverId = __cursor.getLong(_cursorIndexOfVideoCoverId)
                            }
                            val _tmpUrl_3: String?
                            if (__cursor.isNull(_cursorIndexOfVideoCoverUrl)) {
                                _tmpUrl_3 = null
                            } else {
                                _tmpUrl_3 = __cursor.getString(_cursorIndexOfVideoCoverUrl)
                            }
                            val _tmpLegend_1: PossibleHtmlString?
                            val _tmp_5: String?
                            if (__cursor.isNull(_cursorIndexOfVideoCoverLegend)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = __cursor.getString(_cursorIndexOfVideoCoverLegend)
                            }
                            _tmpLegend_1 = if (_tmp_5 != null) PossibleHtmlString(_tmp_5) else null
                            val _tmpCredit_1: PossibleHtmlString?
                            val _tmp_6: String?
                            if (__cursor.isNull(_cursorIndexOfVideoCoverCredit)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = __cursor.getString(_cursorIndexOfVideoCoverCredit)
                            }
                            _tmpCredit_1 =
                                if (_tmp_6 != null) PossibleHtmlString(_tmp_6) else null
                            val _tmpWidth_1: Int?
                            if (__cursor.isNull(_cursorIndexOfVideoCoverWidth)) {
                                _tmpWidth_1 = null
                            } else {
                                _tmpWidth_1 = __cursor.getInt(_cursorIndexOfVideoCoverWidth)
                            }
                            val _tmpHeight_1: Int?
                            if (__cursor.isNull(_cursorIndexOfVideoCoverHeight)) {
                                _tmpHeight_1 = null
                            } else {
                                _tmpHeight_1 = __cursor.getInt(_cursorIndexOfVideoCoverHeight)
                            }
                            _tmpCover =
                                Photo(_tmpCoverId,_tmpUrl_3,_tmpLegend_1,_tmpCredit_1,_tmpWidth_1,_tmpHeight_1)
                        }
                        _tmpVideo =
                            Video(_tmpVideoId,_tmpUrl_2,_tmpDailymotionId,_tmpTitle_1,_tmpCover,_tmpDuration)
                    }
                    // A null title column makes the !! throw NullPointerException, so an article
                    // row must have a title to load.
                    val _tmpOther: LightArticle =
                        LightArticle(_tmpId,_tmpTitle!!,_tmpType,_tmpUrl,_tmpAuthorId,_tmpIsSponsored,_tmpPhoto,_tmpVideo,_tmpSavedTimestamp_1)
                    val _tmpError_1: Long
                    // The author id is read again from the current row to pick this article's user
                    // out of the map filled earlier.
                    _tmpError_1 = __cursor.getLong(_cursorIndexOfAuthorId)
                    // An id the lookup did not fill returns the default null here.
                    val _tmpState: User? = _collection.get(_tmpError_1, null)
                    _result = ArticleItem(_tmpOther,_tmpState)
                } else {
                    _result = null
                }
                // marks the transaction as successful
                __db.setTransactionSuccessful()
                // Returning inside the try still runs both finally blocks: the cursor is closed
                // and the statement released first, then the transaction ends.
                return _result
            } finally {
                // The cursor is closed before the statement is released and before endTransaction
                // runs in the outer finally.
                __cursor.close()
                // releases the statement
                __statement.release()
            }
        } finally {
            // ends the transaction
            __db.endTransaction()
        }
    }
}
