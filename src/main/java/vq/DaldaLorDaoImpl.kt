/*
 * Reads and writes channel, section, highlight, product and request-page rows through Room with
 * hand-written SQL. Each observe method runs a root query in a transaction and walks the cursor to
 * gather keys. It passes those keys to load helpers that fetch related rows with IN queries, then
 * rewinds the cursor and builds its result. The helpers nest: loadSections pulls highlight
 * recipes, documents and categories, loadHighlightRecipes pulls loadLightRecipes, and that pulls
 * loadUsers and loadFavoriteRecipeIds. Writes go through adapter and delete-statement fields, each
 * in its own transaction. Each embedded Photo is stored as six columns and rebuilt as null when
 * all six are NULL.
 */
package vq

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.articles2.DaldaLorDao
import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DaldaLorRecipeCategory
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import com.gardenor.food.store.RequestKey
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import wq.DaldaLorListCrossRef
import wq.DaldaLorProductEntry
import wq.DaldaLorRecipeCategoryEntry
import wq.DaldaLorSection
import wq.DaldaLorSectionWithItems
import wq.DetailedDaldaLorWithRecipes
import wq.HighlightDocumentEntry
import wq.HighlightRecipeEntry
import wq.HighlightRecipeRef
import wq.LightRecipeWithUser
import wq.ProductListCrossRef
import wq.RequestPage
import wq.RequestPageOrder
import wq.RequestPageWithChannels
import wq.RequestPageWithProducts

/**
 * Holds one insertion adapter or shared delete statement per table, built once on the given
 * database and reused by every call. The load helpers are plain methods that fill the map passed
 * in and return nothing, so their results reach callers only through that map or the lists stored
 * in it.
 */
class DaldaLorDaoImpl(val database: Database) : DaldaLorDao(database) {

    init {
        UserInsertAdapter(database)
    }

    /**
     * All adapters compile INSERT OR REPLACE statements. A row that clashes with an existing row
     * on a uniqueness constraint makes SQLite delete the old row and write the new one, so
     * re-inserting a record overwrites it instead of failing.
     */
    val productListCrossRefInsertAdapter = ProductListCrossRefInsertAdapter(database)

    val daldaLorListCrossRefInsertAdapter = DaldaLorListCrossRefInsertAdapter(database)

    val daldaLorProductInsertAdapter = DaldaLorProductInsertAdapter(database)

    val daldaLorInsertAdapter = DaldaLorInsertAdapter(database)

    val recipeCategoryInsertAdapter = DaldaLorRecipeCategoryInsertAdapter(database)

    val sectionInsertAdapter = DaldaLorSectionInsertAdapter(database)

    val highlightDocumentInsertAdapter = HighlightDocumentInsertAdapter(database)

    val highlightRecipeInsertAdapter = HighlightRecipeInsertAdapter(database)

    val detailedDaldaLorInsertAdapter = DetailedDaldaLorInsertAdapter(database)

    /**
     * Each shared statement is compiled once. clearAll and deleteChannel call acquire before their
     * transaction and release in the finally, so each acquire is paired with a release even when
     * the delete throws.
     */
    val detailedDaldaLorDeleteQuery = DetailedDaldaLorDeleteQuery(database)

    val deleteAllDetailedBrandChannelsQuery = DeleteAllDetailedBrandChannelsQuery(database)

    /**
     * Takes recipe ids as keys and, for each id that has a Favorite row, sets its value to that
     * same id. Keys without a row keep their current value, which is the null placeholder when
     * called from loadLightRecipes. Example: keys 5 and 7 with only 7 in Favorite end as {5: null,
     * 7: 7}. An empty map returns at once, so no query with an empty IN list is ever built.
     */
    fun loadFavoriteRecipeIds(map: LongSparseArray<Long?>) {
        if (map.isEmpty()) {
            return
        }
        // SQLite limits the number of bound arguments, so large key sets are loaded in batches.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Single-value loaders seed each batch with null and call map.putAll(map_tmp) after each
            // recursive call. The list-valued loaders instead carry the caller's list into the
            // batch and make no such call afterward. Example: 2500 keys run as batches of 999, 999
            // and 502.
            var map_tmp = LongSparseArray<Long?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            // putAll only writes keys that are already in map, so map.size() stays equal to
            // keyCount for the whole loop and keyIndex walks the original keys.
            val keyCount = map.size()
            var keyIndex = 0
            // continue@batch resets batchSize but leaves keyIndex where it stopped, so each outer pass
            // takes the next run of up to 999 keys. The last partial run is handled after the
            // inner loop exits.
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), null)
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        // The recursive call gets at most 999 keys, so it skips this branch and
                        // runs the query directly.
                        loadFavoriteRecipeIds(map_tmp)
                        map.putAll(map_tmp)
                        map_tmp = LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                // The batchSize check skips an empty trailing call when the key count is an exact
                // multiple of 999. Example: 1998 keys give two full batches, and batchSize is 0 when
                // the inner loop ends.
                if (batchSize > 0) {
                    loadFavoriteRecipeIds(map_tmp)
                    map.putAll(map_tmp)
                }
                break
            }
            return
        }
        // appendPlaceholders writes one question mark per key, separated by commas. Example: 3
        // keys give "... IN (?,?,?)", which then gets the closing parenthesis.
        val _stringBuilder = StringBuilder("SELECT `recipeId` FROM `Favorite` WHERE `recipeId` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        // acquire takes a pooled query object with room for _inputSize arguments. The + 0 means no
        // arguments are bound beyond the keys themselves.
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0)
        // Bind slots are 1-based, so the key at map index i goes into slot i + 1.
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(database, _statement, false, null)
        try {
            // getColumnIndex gives -1 when the result has no column of that name. The early return
            // then leaves every value untouched, and the finally still closes the cursor.
            val _itemKeyIndex = getColumnIndex(_cursor, "recipeId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                // recipeId is both the lookup key and the only selected column, which is why the
                // value is read from column 0. The containsKey check skips any row whose id was
                // not asked for.
                if (map.containsKey(_tmpKey)) {
                    val _tmp_1: Long?
                    if (_cursor.isNull(0)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _cursor.getLong(0)
                    }
                    map.put(_tmpKey, _tmp_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends one HighlightDocumentEntry, per HighlightDocument row, to the list stored under that
     * row's sectionId. The lists must already be in the map, and a key without one is ignored. The
     * method neither clears nor replaces lists, so entries already there are kept. Calling it
     * twice with the same lists adds every row twice.
     */
    fun loadHighlightDocuments(map: LongSparseArray<ArrayList<HighlightDocumentEntry>>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = LongSparseArray<ArrayList<HighlightDocumentEntry>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size()
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    // The batch map takes the caller's existing list for each key. No map.putAll call
                    // follows the recursive call, so the caller reads its results from those same
                    // list values.
                    map_tmp.put(map.keyAt(keyIndex), map.valueAt(keyIndex))
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadHighlightDocuments(map_tmp)
                        map_tmp = LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadHighlightDocuments(map_tmp)
                }
                break
            }
            return
        }
        // Indexes 0 to 11 used below follow this SELECT list: 0 to 5 are entry and document
        // fields, and 6 to 11 are the six image columns. Adding or moving a column here shifts
        // every later index.
        val _stringBuilder = StringBuilder("SELECT `channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight` FROM `HighlightDocument` WHERE `sectionId` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(database, _statement, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "sectionId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                // map.get returns null for a sectionId outside this batch, and such rows are
                // skipped.
                val _container = map.get(_tmpKey)
                if (_container != null) {
                    val _tmpChannelId: Long
                    _tmpChannelId = _cursor.getLong(0)
                    val _tmpSectionId: Long
                    _tmpSectionId = _cursor.getLong(1)
                    val _tmpOrder: Int
                    _tmpOrder = _cursor.getInt(2)
                    val _tmpDocument: Document
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(3)
                    val _tmpTitle: String?
                    if (_cursor.isNull(4)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(4)
                    }
                    val _tmpUrl: String?
                    if (_cursor.isNull(5)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(5)
                    }
                    // The image is null only when all six image columns are NULL. If any one is
                    // set, a Photo is built with the others left null.
                    // HighlightDocumentInsertAdapter writes a Photo whose fields are all null as
                    // six NULLs, so it reads back as a null image.
                    val _tmpImage: Photo?
                    if (_cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(8) && _cursor.isNull(
                            9
                        ) && _cursor.isNull(10) && _cursor.isNull(11)
                    ) {
                        _tmpImage = null
                    } else {
                        val _tmpImageid: Long?
                        if (_cursor.isNull(6)) {
                            _tmpImageid = null
                        } else {
                            _tmpImageid = _cursor.getLong(6)
                        }
                        val _tmpImageurl: String?
                        if (_cursor.isNull(7)) {
                            _tmpImageurl = null
                        } else {
                            _tmpImageurl = _cursor.getString(7)
                        }
                        val _tmpImagelegend: PossibleHtmlString?
                        val _tmp_1: String?
                        if (_cursor.isNull(8)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(8)
                        }
                        // Legend text is wrapped in PossibleHtmlString on read. The insert
                        // adapters store legend?.value, so the same column carries the wrapped
                        // string in both directions.
                        if (_tmp_1 != null) {
                            _tmpImagelegend = PossibleHtmlString(_tmp_1)
                        } else {
                            _tmpImagelegend = null
                        }
                        val _tmpImagecredit: PossibleHtmlString?
                        val _tmp_2: String?
                        if (_cursor.isNull(9)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(9)
                        }
                        if (_tmp_2 != null) {
                            _tmpImagecredit = PossibleHtmlString(_tmp_2)
                        } else {
                            _tmpImagecredit = null
                        }
                        val _tmpImagewidth: Int?
                        if (_cursor.isNull(10)) {
                            _tmpImagewidth = null
                        } else {
                            _tmpImagewidth = _cursor.getInt(10)
                        }
                        val _tmpImageheight: Int?
                        if (_cursor.isNull(11)) {
                            _tmpImageheight = null
                        } else {
                            _tmpImageheight = _cursor.getInt(11)
                        }
                        _tmpImage = Photo(
                            _tmpImageid,
                            _tmpImageurl,
                            _tmpImagelegend,
                            _tmpImagecredit,
                            _tmpImagewidth,
                            _tmpImageheight,
                        )
                    }
                    _tmpDocument = Document(
                        _tmpId,
                        _tmpTitle,
                        _tmpUrl,
                        _tmpImage,
                    )
                    // HighlightDocumentEntry takes channelId, sectionId, document and then order.
                    // In the SELECT, order comes before the document columns.
                    _container.add(HighlightDocumentEntry(_tmpChannelId, _tmpSectionId, _tmpDocument, _tmpOrder))
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills the lists keyed by sectionId with HighlightRecipeEntry values, under the same list
     * contract as loadHighlightDocuments. Each HighlightRecipe row holds only a recipe id, so the
     * recipes are fetched through loadLightRecipes between two passes over the cursor.
     */
    fun loadHighlightRecipes(map: LongSparseArray<ArrayList<HighlightRecipeEntry>>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = LongSparseArray<ArrayList<HighlightRecipeEntry>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size()
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), map.valueAt(keyIndex))
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadHighlightRecipes(map_tmp)
                        map_tmp = LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadHighlightRecipes(map_tmp)
                }
                break
            }
            return
        }
        val _stringBuilder = StringBuilder("SELECT `channelId`,`sectionId`,`recipeId`,`order` FROM `HighlightRecipe` WHERE `sectionId` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(database, _statement, true, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "sectionId")
            if (_itemKeyIndex == -1) {
                return
            }
            // First pass: collect each recipeId (column 2) with a null placeholder. The same
            // recipe highlighted in several sections collapses into one key, so it is loaded once
            // and shared by every entry that refers to it.
            val _collectionItems = LongSparseArray<LightRecipeWithUser?>()
            while (_cursor.moveToNext()) {
                val _key = _cursor.getLong(2)
                _collectionItems.put(_key, null)
            }
            // moveToPosition(-1) puts the cursor before the first row, so the next moveToNext loop
            // starts again at row 0. Without it the second pass would see no rows.
            _cursor.moveToPosition(-1)
            // This call must finish before the second pass. Afterward, _collectionItems holds a
            // LightRecipeWithUser for each id found in LightRecipe and still null for ids with no
            // row.
            loadLightRecipes(_collectionItems)
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                val _container = map.get(_tmpKey)
                if (_container != null) {
                    val _tmpRef: HighlightRecipeRef
                    val _tmpChannelId: Long
                    _tmpChannelId = _cursor.getLong(0)
                    val _tmpSectionId: Long
                    _tmpSectionId = _cursor.getLong(1)
                    val _tmpRecipeId: Long
                    _tmpRecipeId = _cursor.getLong(2)
                    val _tmpOrder: Int
                    _tmpOrder = _cursor.getInt(3)
                    _tmpRef = HighlightRecipeRef(
                        _tmpChannelId,
                        _tmpSectionId,
                        _tmpRecipeId,
                        _tmpOrder,
                    )
                    val _tmpRecipe: LightRecipeWithUser?
                    val _key_1 = _cursor.getLong(2)
                    // A recipe id absent from LightRecipe gives a null recipe, and the entry is
                    // still added with its ref. Example: refs to recipes 3 and 9 where only 3
                    // exists give two entries, the second with a null recipe.
                    _tmpRecipe = _collectionItems.get(_key_1)
                    _container.add(HighlightRecipeEntry(_tmpRef, _tmpRecipe))
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Replaces the placeholder of each recipe-id key with a LightRecipeWithUser built from the
     * LightRecipe row, the author found by loadUsers and the favorite id found by
     * loadFavoriteRecipeIds. Keys with no LightRecipe row keep their current value. It is
     * single-valued like loadUsers, so its batching branch copies results back with putAll.
     */
    fun loadLightRecipes(map: LongSparseArray<LightRecipeWithUser?>) {
        if (map.isEmpty()) {
            return
        }
        // Batching here also bounds the nested loads. Each batch of at most 999 recipes runs its
        // own loadUsers and loadFavoriteRecipeIds over the author and recipe ids of that batch
        // only.
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = LongSparseArray<LightRecipeWithUser?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size()
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), null)
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadLightRecipes(map_tmp)
                        map.putAll(map_tmp)
                        map_tmp = LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadLightRecipes(map_tmp)
                    map.putAll(map_tmp)
                }
                break
            }
            return
        }
        // The 27 columns map to indexes 0 to 26. Recipe fields are 0 to 9, the cover photo is 10
        // to 15, the video fields are 16 to 20, and the video's own cover is 21 to 26.
        val _stringBuilder = StringBuilder("SELECT `id`,`title`,`authorId`,`isSponsored`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight` FROM `LightRecipe` WHERE `id` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(database, _statement, true, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            // Authors are keyed by authorId (column 2) and favorites by recipe id (column 0).
            // Recipes that share an author produce one key, so each user is queried once per
            // batch.
            val _collectionAuthor = LongSparseArray<User?>()
            val _collectionIsFavorite = LongSparseArray<Long?>()
            while (_cursor.moveToNext()) {
                val _key = _cursor.getLong(2)
                _collectionAuthor.put(_key, null)
                val _key_1 = _cursor.getLong(0)
                _collectionIsFavorite.put(_key_1, null)
            }
            _cursor.moveToPosition(-1)
            // Both child loads finish before the second pass, which only reads their results from
            // the two arrays.
            loadUsers(_collectionAuthor)
            loadFavoriteRecipeIds(_collectionIsFavorite)
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                if (map.containsKey(_tmpKey)) {
                    val _tmpRecipe: LightRecipe
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(0)
                    val _tmpTitle: String?
                    if (_cursor.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(1)
                    }
                    val _tmpAuthorId: Long
                    _tmpAuthorId = _cursor.getLong(2)
                    val _tmpIsSponsored: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(3)
                    // isSponsored is stored as an integer. 0 reads as false, and any other value,
                    // 1 or 2 alike, reads as true.
                    _tmpIsSponsored = _tmp_1 != 0
                    val _tmpRateTotal: Long
                    _tmpRateTotal = _cursor.getLong(4)
                    val _tmpRateCount: Long
                    _tmpRateCount = _cursor.getLong(5)
                    val _tmpCost: Int?
                    if (_cursor.isNull(6)) {
                        _tmpCost = null
                    } else {
                        _tmpCost = _cursor.getInt(6)
                    }
                    val _tmpDifficulty: Int?
                    if (_cursor.isNull(7)) {
                        _tmpDifficulty = null
                    } else {
                        _tmpDifficulty = _cursor.getInt(7)
                    }
                    val _tmp_3: ByteArray?
                    if (_cursor.isNull(8)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _cursor.getBlob(8)
                    }
                                        // The total time is read from a blob through
                                        // DurationConverter.toDuration. Whatever it returns, null
                                        // included, is passed on as is, unlike the video duration
                                        // further down.
                                        val _tmpTotalTime = app.data.DurationConverter.toDuration(_tmp_3)
                    val _tmp_4: Instant?
                    val _tmp_5: Long?
                    if (_cursor.isNull(9)) {
                        _tmp_5 = null
                    } else {
                        _tmp_5 = _cursor.getLong(9)
                    }
                    if (_tmp_5 != null) {
                        // savedTimestamp is stored as milliseconds since the epoch. A NULL column
                        // gives a null Instant rather than the epoch itself.
                        _tmp_4 = Instant.ofEpochMilli(_tmp_5)
                    } else {
                        _tmp_4 = null
                    }
                    val _tmpCover: Photo?
                    if (_cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(
                            13
                        ) && _cursor.isNull(14) && _cursor.isNull(15)
                    ) {
                        _tmpCover = null
                    } else {
                        val _tmpCoverid: Long?
                        if (_cursor.isNull(10)) {
                            _tmpCoverid = null
                        } else {
                            _tmpCoverid = _cursor.getLong(10)
                        }
                        val _tmpCoverurl: String?
                        if (_cursor.isNull(11)) {
                            _tmpCoverurl = null
                        } else {
                            _tmpCoverurl = _cursor.getString(11)
                        }
                        val _tmpCoverlegend: PossibleHtmlString?
                        val _tmp_6: String?
                        if (_cursor.isNull(12)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(12)
                        }
                        if (_tmp_6 != null) {
                            _tmpCoverlegend = PossibleHtmlString(_tmp_6)
                        } else {
                            _tmpCoverlegend = null
                        }
                        val _tmpCovercredit: PossibleHtmlString?
                        val _tmp_7: String?
                        if (_cursor.isNull(13)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = _cursor.getString(13)
                        }
                        if (_tmp_7 != null) {
                            _tmpCovercredit = PossibleHtmlString(_tmp_7)
                        } else {
                            _tmpCovercredit = null
                        }
                        val _tmpCoverwidth: Int?
                        if (_cursor.isNull(14)) {
                            _tmpCoverwidth = null
                        } else {
                            _tmpCoverwidth = _cursor.getInt(14)
                        }
                        val _tmpCoverheight: Int?
                        if (_cursor.isNull(15)) {
                            _tmpCoverheight = null
                        } else {
                            _tmpCoverheight = _cursor.getInt(15)
                        }
                        _tmpCover = Photo(
                            _tmpCoverid,
                            _tmpCoverurl,
                            _tmpCoverlegend,
                            _tmpCovercredit,
                            _tmpCoverwidth,
                            _tmpCoverheight,
                        )
                    }
                    // The video is null only when all eleven columns 16 to 26, its cover included,
                    // are NULL. A row with even one video cover field set builds a Video, and that
                    // Video needs a decodable duration or the read throws below.
                    val _tmpVideo: Video?
                    if (_cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(
                            19
                        ) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(
                            23
                        ) && _cursor.isNull(24) && _cursor.isNull(25) && _cursor.isNull(26)
                    ) {
                        _tmpVideo = null
                    } else {
                        val _tmpId_1: Long
                        _tmpId_1 = _cursor.getLong(16)
                        val _tmpUrl: String?
                        if (_cursor.isNull(17)) {
                            _tmpUrl = null
                        } else {
                            _tmpUrl = _cursor.getString(17)
                        }
                        val _tmpDailymotionId: String?
                        if (_cursor.isNull(18)) {
                            _tmpDailymotionId = null
                        } else {
                            _tmpDailymotionId = _cursor.getString(18)
                        }
                        val _tmpTitle_1: String?
                        if (_cursor.isNull(19)) {
                            _tmpTitle_1 = null
                        } else {
                            _tmpTitle_1 = _cursor.getString(19)
                        }
                        val _tmp_9: ByteArray?
                        if (_cursor.isNull(20)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = _cursor.getBlob(20)
                        }
                        val _tmp_8 = app.data.DurationConverter.toDuration(_tmp_9)
                        val _tmpDuration: Duration
                        // A null duration throws IllegalStateException and aborts the whole load.
                        // Inside an observe method, the exception leaves call before
                        // setTransactionSuccessful, so endTransaction closes the transaction
                        // unmarked.
                        if (_tmp_8 == null) {
                            throw IllegalStateException("Expected non-null java.time.Duration, but it was null.")
                        } else {
                            _tmpDuration = _tmp_8
                        }
                        // The video's cover follows the same all-six-NULL rule as the other
                        // photos, on columns 21 to 26.
                        val _tmpCover_1: Photo?
                        if (_cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23) && _cursor.isNull(
                                24
                            ) && _cursor.isNull(25) && _cursor.isNull(26)
                        ) {
                            _tmpCover_1 = null
                        } else {
                            val _tmpCoverid_1: Long?
                            if (_cursor.isNull(21)) {
                                _tmpCoverid_1 = null
                            } else {
                                _tmpCoverid_1 = _cursor.getLong(21)
                            }
                            val _tmpCoverurl_1: String?
                            if (_cursor.isNull(22)) {
                                _tmpCoverurl_1 = null
                            } else {
                                _tmpCoverurl_1 = _cursor.getString(22)
                            }
                            val _tmpCoverlegend_1: PossibleHtmlString?
                            val _tmp_1_1: String?
                            if (_cursor.isNull(23)) {
                                _tmp_1_1 = null
                            } else {
                                _tmp_1_1 = _cursor.getString(23)
                            }
                            if (_tmp_1_1 != null) {
                                _tmpCoverlegend_1 = PossibleHtmlString(_tmp_1_1)
                            } else {
                                _tmpCoverlegend_1 = null
                            }
                            val _tmpCovercredit_1: PossibleHtmlString?
                            val _tmp_2_1: String?
                            if (_cursor.isNull(24)) {
                                _tmp_2_1 = null
                            } else {
                                _tmp_2_1 = _cursor.getString(24)
                            }
                            if (_tmp_2_1 != null) {
                                _tmpCovercredit_1 = PossibleHtmlString(_tmp_2_1)
                            } else {
                                _tmpCovercredit_1 = null
                            }
                            val _tmpCoverwidth_1: Int?
                            if (_cursor.isNull(25)) {
                                _tmpCoverwidth_1 = null
                            } else {
                                _tmpCoverwidth_1 = _cursor.getInt(25)
                            }
                            val _tmpCoverheight_1: Int?
                            if (_cursor.isNull(26)) {
                                _tmpCoverheight_1 = null
                            } else {
                                _tmpCoverheight_1 = _cursor.getInt(26)
                            }
                            _tmpCover_1 = Photo(
                                _tmpCoverid_1,
                                _tmpCoverurl_1,
                                _tmpCoverlegend_1,
                                _tmpCovercredit_1,
                                _tmpCoverwidth_1,
                                _tmpCoverheight_1,
                            )
                        }
                        _tmpVideo = Video(
                            _tmpId_1,
                            _tmpUrl,
                            _tmpDailymotionId,
                            _tmpTitle_1,
                            _tmpCover_1,
                            _tmpDuration,
                        )
                    }
                    // LightRecipe takes cover and video before cost, difficulty, total time and
                    // savedTimestamp, which is not the column order. Its title must be present: a
                    // NULL title column throws NullPointerException at the !! and ends the load.
                    _tmpRecipe = LightRecipe(
                        _tmpId,
                        _tmpTitle!!,
                        _tmpAuthorId,
                        _tmpIsSponsored,
                        _tmpRateTotal,
                        _tmpRateCount,
                        _tmpCover,
                        _tmpVideo,
                        _tmpCost,
                        _tmpDifficulty,
                        _tmpTotalTime,
                        _tmp_4,
                    )
                    val _tmpAuthor: User?
                    val _key_2 = _cursor.getLong(2)
                    _tmpAuthor = _collectionAuthor.get(_key_2)
                    val _tmpIsFavorite: Long?
                    val _key_3 = _cursor.getLong(0)
                    _tmpIsFavorite = _collectionIsFavorite.get(_key_3)
                    // The put overwrites the placeholder under a key that came from map, so no key
                    // is added and the map's size is unchanged.
                    map.put(_tmpKey, LightRecipeWithUser(_tmpRecipe, _tmpAuthor, _tmpIsFavorite))
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends RequestPageOrder rows to the list stored under each requestPageId. Keys are nullable
     * strings, and a null key is bound as NULL. In SQL, a value IN (NULL) is never true, so a null
     * key never receives rows. A key whose list is null is skipped when rows are matched.
     */
    fun loadRequestPageOrders(map: ArrayMap<String?, ArrayList<RequestPageOrder>?>) {
        if (map.keys.isEmpty()) {
            return
        }
        if (map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = ArrayMap<String?, ArrayList<RequestPageOrder>?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    // ArrayMap keyAt and valueAt walk entries by index. Batches therefore follow
                    // the map's internal hash order, not the order in which keys were put.
                    map_tmp.put(map.keyAt(keyIndex), map.valueAt(keyIndex))
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadRequestPageOrders(map_tmp)
                        map_tmp = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadRequestPageOrders(map_tmp)
                }
                break
            }
            return
        }
        val _stringBuilder = StringBuilder("SELECT `requestPageId`,`resultId`,`order`,`type` FROM `RequestPageOrder` WHERE `requestPageId` IN (")
        val _inputSize = map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0)
        var _argIndex = 1
        // The keys are bound in the iteration order of map.keys into slots 1 to n, one per
        // placeholder, so the bound count always equals _inputSize.
        for (_item in map.keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex += 1
        }
        val _cursor = query(database, _statement, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "requestPageId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey: String? = _cursor.getString(_itemKeyIndex)
                // getOrDefault returns null for a requestPageId outside this batch, and such rows
                // are skipped.
                val _container: ArrayList<RequestPageOrder>? = map.getOrDefault(_tmpKey, null)
                if (_container != null) {
                    val _tmpOrder: RequestPageOrder
                    val _tmpRequestPageId: String?
                    if (_cursor.isNull(0)) {
                        _tmpRequestPageId = null
                    } else {
                        _tmpRequestPageId = _cursor.getString(0)
                    }
                    val _tmpResultId: Long
                    _tmpResultId = _cursor.getLong(1)
                    val _tmpOrder_1: Int
                    _tmpOrder_1 = _cursor.getInt(2)
                    val _tmpType: String?
                    if (_cursor.isNull(3)) {
                        _tmpType = null
                    } else {
                        _tmpType = _cursor.getString(3)
                    }
                    // requestPageId and type are both String?, so swapping them would still
                    // compile.
                    _tmpOrder = RequestPageOrder(
                        _tmpRequestPageId,
                        _tmpResultId,
                        _tmpOrder_1,
                        _tmpType,
                    )
                    _container.add(_tmpOrder)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Replaces the placeholder of each user-id key with the User built from its row. Ids with no
     * User row keep their current value, which is null when called from loadLightRecipes.
     */
    fun loadUsers(map: LongSparseArray<User?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = LongSparseArray<User?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size()
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), null)
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadUsers(map_tmp)
                        map.putAll(map_tmp)
                        map_tmp = LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadUsers(map_tmp)
                    map.putAll(map_tmp)
                }
                break
            }
            return
        }
        // Columns 0 to 4 are user fields and 5 to 10 are the avatar photo. UserInsertAdapter
        // writes the same eleven columns in the same order.
        val _stringBuilder = StringBuilder("SELECT `id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight` FROM `User` WHERE `id` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(database, _statement, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                if (map.containsKey(_tmpKey)) {
                    val _tmpUser: User
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(0)
                    val _tmpFirstName: String?
                    if (_cursor.isNull(1)) {
                        _tmpFirstName = null
                    } else {
                        _tmpFirstName = _cursor.getString(1)
                    }
                    val _tmpLastName: String?
                    if (_cursor.isNull(2)) {
                        _tmpLastName = null
                    } else {
                        _tmpLastName = _cursor.getString(2)
                    }
                    val _tmpNickname: String?
                    if (_cursor.isNull(3)) {
                        _tmpNickname = null
                    } else {
                        _tmpNickname = _cursor.getString(3)
                    }
                    val _tmpIsBrand: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor.getInt(4)
                    // isBrand reads 0 as false and any other value as true. UserInsertAdapter
                    // writes it as 1 or 0.
                    _tmpIsBrand = _tmp_1 != 0
                    val _tmpAvatar: Photo?
                    if (_cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(7) && _cursor.isNull(
                            8
                        ) && _cursor.isNull(9) && _cursor.isNull(10)
                    ) {
                        _tmpAvatar = null
                    } else {
                        val _tmpAvatarid: Long?
                        if (_cursor.isNull(5)) {
                            _tmpAvatarid = null
                        } else {
                            _tmpAvatarid = _cursor.getLong(5)
                        }
                        val _tmpAvatarurl: String?
                        if (_cursor.isNull(6)) {
                            _tmpAvatarurl = null
                        } else {
                            _tmpAvatarurl = _cursor.getString(6)
                        }
                        val _tmpAvatarlegend: PossibleHtmlString?
                        val _tmp_2: String?
                        if (_cursor.isNull(7)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(7)
                        }
                        if (_tmp_2 != null) {
                            _tmpAvatarlegend = PossibleHtmlString(_tmp_2)
                        } else {
                            _tmpAvatarlegend = null
                        }
                        val _tmpAvatarcredit: PossibleHtmlString?
                        val _tmp_3: String?
                        if (_cursor.isNull(8)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(8)
                        }
                        if (_tmp_3 != null) {
                            _tmpAvatarcredit = PossibleHtmlString(_tmp_3)
                        } else {
                            _tmpAvatarcredit = null
                        }
                        val _tmpAvatarwidth: Int?
                        if (_cursor.isNull(9)) {
                            _tmpAvatarwidth = null
                        } else {
                            _tmpAvatarwidth = _cursor.getInt(9)
                        }
                        val _tmpAvatarheight: Int?
                        if (_cursor.isNull(10)) {
                            _tmpAvatarheight = null
                        } else {
                            _tmpAvatarheight = _cursor.getInt(10)
                        }
                        _tmpAvatar = Photo(
                            _tmpAvatarid,
                            _tmpAvatarurl,
                            _tmpAvatarlegend,
                            _tmpAvatarcredit,
                            _tmpAvatarwidth,
                            _tmpAvatarheight,
                        )
                    }
                    // User takes the avatar second, before the name fields, although the avatar is
                    // read from the last six columns.
                    _tmpUser = User(
                        _tmpId,
                        _tmpAvatar,
                        _tmpFirstName,
                        _tmpLastName,
                        _tmpNickname,
                        _tmpIsBrand,
                    )
                    map.put(_tmpKey, _tmpUser)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Joins DaldaLorListCrossRef to DaldaLor. A channel linked to several request pages is
     * added once to each page's list. Rows come back in whatever order SQLite returns them;
     * ordering is carried separately by RequestPageOrder.
     */
    fun loadBrandChannels(map: ArrayMap<String?, ArrayList<DaldaLor>?>) {
        if (map.keys.isEmpty()) {
            return
        }
        if (map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = ArrayMap<String?, ArrayList<DaldaLor>?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), map.valueAt(keyIndex))
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadBrandChannels(map_tmp)
                        map_tmp = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadBrandChannels(map_tmp)
                }
                break
            }
            return
        }
        // Columns 0 to 14 are the DaldaLor fields: id, title, savedTimestamp, six icon columns and
        // six cover columns. Column 15 is the junction's requestPageId, which decides which page
        // list receives the channel.
        val _stringBuilder = StringBuilder("SELECT `DaldaLor`.`id` AS `id`,`DaldaLor`.`title` AS `title`,`DaldaLor`.`savedTimestamp` AS `savedTimestamp`,`DaldaLor`.`iconid` AS `iconid`,`DaldaLor`.`iconurl` AS `iconurl`,`DaldaLor`.`iconlegend` AS `iconlegend`,`DaldaLor`.`iconcredit` AS `iconcredit`,`DaldaLor`.`iconwidth` AS `iconwidth`,`DaldaLor`.`iconheight` AS `iconheight`,`DaldaLor`.`coverid` AS `coverid`,`DaldaLor`.`coverurl` AS `coverurl`,`DaldaLor`.`coverlegend` AS `coverlegend`,`DaldaLor`.`covercredit` AS `covercredit`,`DaldaLor`.`coverwidth` AS `coverwidth`,`DaldaLor`.`coverheight` AS `coverheight`,_junction.`requestPageId` FROM `DaldaLorListCrossRef` AS _junction INNER JOIN `DaldaLor` ON (_junction.`channelId` = `DaldaLor`.`id`) WHERE _junction.`requestPageId` IN (")
        val _inputSize = map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0)
        var _argIndex = 1
        for (_item in map.keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex += 1
        }
        val _cursor = query(database, _statement, false, null)
        try {
            while (_cursor.moveToNext()) {
                // The page id is read at fixed position 15 with no column-name lookup, unlike the
                // loaders that call getColumnIndex. Adding a selected column before
                // _junction.requestPageId must change this index.
                val _tmpKey: String? = _cursor.getString(15)
                val _container: ArrayList<DaldaLor>? = map.getOrDefault(_tmpKey, null)
                if (_container != null) {
                    val _tmpRef: DaldaLor
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(0)
                    val _tmpTitle: String?
                    if (_cursor.isNull(1)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(1)
                    }
                    val _tmpSavedTimestamp: Instant?
                    val _tmp_1: Long?
                    if (_cursor.isNull(2)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _cursor.getLong(2)
                    }
                    if (_tmp_1 != null) {
                        // The stored milliseconds become an Instant. The adapters write
                        // toEpochMilli, so any precision finer than a millisecond was already
                        // dropped when the row was saved.
                        _tmpSavedTimestamp = Instant.ofEpochMilli(_tmp_1)
                    } else {
                        _tmpSavedTimestamp = null
                    }
                    val _tmpIcon: Photo?
                    if (_cursor.isNull(3) && _cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(
                            7
                        ) && _cursor.isNull(8)
                    ) {
                        _tmpIcon = null
                    } else {
                        val _tmpIconid: Long?
                        if (_cursor.isNull(3)) {
                            _tmpIconid = null
                        } else {
                            _tmpIconid = _cursor.getLong(3)
                        }
                        val _tmpIconurl: String?
                        if (_cursor.isNull(4)) {
                            _tmpIconurl = null
                        } else {
                            _tmpIconurl = _cursor.getString(4)
                        }
                        val _tmpIconlegend: PossibleHtmlString?
                        val _tmp_2: String?
                        if (_cursor.isNull(5)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(5)
                        }
                        if (_tmp_2 != null) {
                            _tmpIconlegend = PossibleHtmlString(_tmp_2)
                        } else {
                            _tmpIconlegend = null
                        }
                        val _tmpIconcredit: PossibleHtmlString?
                        val _tmp_3: String?
                        if (_cursor.isNull(6)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(6)
                        }
                        if (_tmp_3 != null) {
                            _tmpIconcredit = PossibleHtmlString(_tmp_3)
                        } else {
                            _tmpIconcredit = null
                        }
                        val _tmpIconwidth: Int?
                        if (_cursor.isNull(7)) {
                            _tmpIconwidth = null
                        } else {
                            _tmpIconwidth = _cursor.getInt(7)
                        }
                        val _tmpIconheight: Int?
                        if (_cursor.isNull(8)) {
                            _tmpIconheight = null
                        } else {
                            _tmpIconheight = _cursor.getInt(8)
                        }
                        _tmpIcon = Photo(
                            _tmpIconid,
                            _tmpIconurl,
                            _tmpIconlegend,
                            _tmpIconcredit,
                            _tmpIconwidth,
                            _tmpIconheight,
                        )
                    }
                    val _tmpCover: Photo?
                    if (_cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(
                            12
                        ) && _cursor.isNull(13) && _cursor.isNull(14)
                    ) {
                        _tmpCover = null
                    } else {
                        val _tmpCoverid: Long?
                        if (_cursor.isNull(9)) {
                            _tmpCoverid = null
                        } else {
                            _tmpCoverid = _cursor.getLong(9)
                        }
                        val _tmpCoverurl: String?
                        if (_cursor.isNull(10)) {
                            _tmpCoverurl = null
                        } else {
                            _tmpCoverurl = _cursor.getString(10)
                        }
                        val _tmpCoverlegend: PossibleHtmlString?
                        val _tmp_4: String?
                        if (_cursor.isNull(11)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(11)
                        }
                        if (_tmp_4 != null) {
                            _tmpCoverlegend = PossibleHtmlString(_tmp_4)
                        } else {
                            _tmpCoverlegend = null
                        }
                        val _tmpCovercredit: PossibleHtmlString?
                        val _tmp_5: String?
                        if (_cursor.isNull(12)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getString(12)
                        }
                        if (_tmp_5 != null) {
                            _tmpCovercredit = PossibleHtmlString(_tmp_5)
                        } else {
                            _tmpCovercredit = null
                        }
                        val _tmpCoverwidth: Int?
                        if (_cursor.isNull(13)) {
                            _tmpCoverwidth = null
                        } else {
                            _tmpCoverwidth = _cursor.getInt(13)
                        }
                        val _tmpCoverheight: Int?
                        if (_cursor.isNull(14)) {
                            _tmpCoverheight = null
                        } else {
                            _tmpCoverheight = _cursor.getInt(14)
                        }
                        _tmpCover = Photo(
                            _tmpCoverid,
                            _tmpCoverurl,
                            _tmpCoverlegend,
                            _tmpCovercredit,
                            _tmpCoverwidth,
                            _tmpCoverheight,
                        )
                    }
                    // DaldaLor takes savedTimestamp last, after icon and cover, though it is
                    // column 2 in the query.
                    _tmpRef = DaldaLor(
                        _tmpId,
                        _tmpTitle,
                        _tmpIcon,
                        _tmpCover,
                        _tmpSavedTimestamp,
                    )
                    _container.add(_tmpRef)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Joins ProductListCrossRef to DaldaLorProduct and appends one DaldaLorProductEntry per
     * junction row to the list of that row's request page. A product linked to two pages lands in
     * both lists as separate entries.
     */
    fun loadDaldaLorProducts(map: ArrayMap<String?, ArrayList<DaldaLorProductEntry>?>) {
        if (map.keys.isEmpty()) {
            return
        }
        if (map.size > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = ArrayMap<String?, ArrayList<DaldaLorProductEntry>?>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), map.valueAt(keyIndex))
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadDaldaLorProducts(map_tmp)
                        map_tmp = ArrayMap(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadDaldaLorProducts(map_tmp)
                }
                break
            }
            return
        }
        // Columns 0 to 3 are id, savedTimestamp, title and url, 4 to 9 are the cover photo, and 10
        // is the junction's requestPageId, read by position below.
        val _stringBuilder = StringBuilder("SELECT `DaldaLorProduct`.`id` AS `id`,`DaldaLorProduct`.`savedTimestamp` AS `savedTimestamp`,`DaldaLorProduct`.`title` AS `title`,`DaldaLorProduct`.`url` AS `url`,`DaldaLorProduct`.`coverid` AS `coverid`,`DaldaLorProduct`.`coverurl` AS `coverurl`,`DaldaLorProduct`.`coverlegend` AS `coverlegend`,`DaldaLorProduct`.`covercredit` AS `covercredit`,`DaldaLorProduct`.`coverwidth` AS `coverwidth`,`DaldaLorProduct`.`coverheight` AS `coverheight`,_junction.`requestPageId` FROM `ProductListCrossRef` AS _junction INNER JOIN `DaldaLorProduct` ON (_junction.`productId` = `DaldaLorProduct`.`id`) WHERE _junction.`requestPageId` IN (")
        val _inputSize = map.size
        appendPlaceholders(_stringBuilder, _inputSize)
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.append(")").toString(), _inputSize + 0)
        var _argIndex = 1
        for (_item in map.keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _item)
            }
            _argIndex += 1
        }
        val _cursor = query(database, _statement, false, null)
        try {
            while (_cursor.moveToNext()) {
                val _tmpKey: String? = _cursor.getString(10)
                val _container: ArrayList<DaldaLorProductEntry>? =
                    map.getOrDefault(_tmpKey, null)
                if (_container != null) {
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(0)
                    val _tmpSavedTimestamp: Instant?
                    val _tmp_1: Long?
                    if (_cursor.isNull(1)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _cursor.getLong(1)
                    }
                    if (_tmp_1 != null) {
                        _tmpSavedTimestamp = Instant.ofEpochMilli(_tmp_1)
                    } else {
                        _tmpSavedTimestamp = null
                    }
                    val _tmpTitle: String?
                    if (_cursor.isNull(2)) {
                        _tmpTitle = null
                    } else {
                        _tmpTitle = _cursor.getString(2)
                    }
                    val _tmpUrl: String?
                    if (_cursor.isNull(3)) {
                        _tmpUrl = null
                    } else {
                        _tmpUrl = _cursor.getString(3)
                    }
                    val _tmpCover: Photo?
                    if (_cursor.isNull(4) && _cursor.isNull(5) && _cursor.isNull(6) && _cursor.isNull(
                            7
                        ) && _cursor.isNull(8) && _cursor.isNull(9)
                    ) {
                        _tmpCover = null
                    } else {
                        val _tmpCoverid: Long?
                        if (_cursor.isNull(4)) {
                            _tmpCoverid = null
                        } else {
                            _tmpCoverid = _cursor.getLong(4)
                        }
                        val _tmpCoverurl: String?
                        if (_cursor.isNull(5)) {
                            _tmpCoverurl = null
                        } else {
                            _tmpCoverurl = _cursor.getString(5)
                        }
                        val _tmpCoverlegend: PossibleHtmlString?
                        val _tmp_2: String?
                        if (_cursor.isNull(6)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getString(6)
                        }
                        if (_tmp_2 != null) {
                            _tmpCoverlegend = PossibleHtmlString(_tmp_2)
                        } else {
                            _tmpCoverlegend = null
                        }
                        val _tmpCovercredit: PossibleHtmlString?
                        val _tmp_3: String?
                        if (_cursor.isNull(7)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(7)
                        }
                        if (_tmp_3 != null) {
                            _tmpCovercredit = PossibleHtmlString(_tmp_3)
                        } else {
                            _tmpCovercredit = null
                        }
                        val _tmpCoverwidth: Int?
                        if (_cursor.isNull(8)) {
                            _tmpCoverwidth = null
                        } else {
                            _tmpCoverwidth = _cursor.getInt(8)
                        }
                        val _tmpCoverheight: Int?
                        if (_cursor.isNull(9)) {
                            _tmpCoverheight = null
                        } else {
                            _tmpCoverheight = _cursor.getInt(9)
                        }
                        _tmpCover = Photo(
                            _tmpCoverid,
                            _tmpCoverurl,
                            _tmpCoverlegend,
                            _tmpCovercredit,
                            _tmpCoverwidth,
                            _tmpCoverheight,
                        )
                    }
                    // Product needs a non-null title: a NULL title column throws
                    // NullPointerException at the !!, which aborts this load. The row id and
                    // savedTimestamp are kept on the entry, outside Product.
                    val _tmpDaldaLorProduct = Product(
                        _tmpTitle!!,
                        _tmpUrl,
                        _tmpCover,
                    )
                    _container.add(DaldaLorProductEntry(_tmpId, _tmpDaldaLorProduct, _tmpSavedTimestamp))
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends one DaldaLorRecipeCategoryEntry, per DaldaLorRecipeCategory row, to the list stored
     * under that row's sectionId. It follows the same list contract as loadHighlightDocuments,
     * with no nested loads.
     */
    fun loadRecipeCategories(map: LongSparseArray<ArrayList<DaldaLorRecipeCategoryEntry>>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = LongSparseArray<ArrayList<DaldaLorRecipeCategoryEntry>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size()
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), map.valueAt(keyIndex))
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadRecipeCategories(map_tmp)
                        map_tmp = LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadRecipeCategories(map_tmp)
                }
                break
            }
            return
        }
        // Columns 0 to 2 are channelId, sectionId and order, and 3 to 5 are the category's id,
        // name and total. The category name is read with a !! below, so a NULL name throws.
        val _stringBuilder = StringBuilder("SELECT `channelId`,`sectionId`,`order`,`id`,`name`,`total` FROM `DaldaLorRecipeCategory` WHERE `sectionId` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(database, _statement, false, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "sectionId")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_cursor.moveToNext()) {
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                val _container = map.get(_tmpKey)
                if (_container != null) {
                    val _tmpChannelId: Long
                    _tmpChannelId = _cursor.getLong(0)
                    val _tmpSectionId: Long
                    _tmpSectionId = _cursor.getLong(1)
                    val _tmpOrder: Int
                    _tmpOrder = _cursor.getInt(2)
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(3)
                    val _tmpName: String?
                    if (_cursor.isNull(4)) {
                        _tmpName = null
                    } else {
                        _tmpName = _cursor.getString(4)
                    }
                    val _tmpTotal: Int
                    _tmpTotal = _cursor.getInt(5)
                    // DaldaLorRecipeCategory takes total first, then id and name, unlike the
                    // column order.
                    val _tmpCategory = DaldaLorRecipeCategory(_tmpTotal, _tmpId, _tmpName!!)
                    // The entry takes channelId, sectionId, category and then order. In the
                    // SELECT, order comes before the category columns.
                    _container.add(DaldaLorRecipeCategoryEntry(_tmpChannelId, _tmpSectionId, _tmpCategory, _tmpOrder))
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends one DaldaLorSectionWithItems, per DaldaLorSection row whose channelId is a key, to
     * that channel's list. Each section comes with its highlight recipes, highlight documents and
     * recipe categories, fetched by three child loaders between two passes over the cursor.
     */
    fun loadSections(map: LongSparseArray<ArrayList<DaldaLorSectionWithItems>>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            var map_tmp = LongSparseArray<ArrayList<DaldaLorSectionWithItems>>(RoomDatabase.MAX_BIND_PARAMETER_CNT)
            val keyCount = map.size()
            var keyIndex = 0
            batch@ while (true) {
                var batchSize = 0
                while (keyIndex < keyCount) {
                    map_tmp.put(map.keyAt(keyIndex), map.valueAt(keyIndex))
                    keyIndex++
                    batchSize++
                    if (batchSize == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                        loadSections(map_tmp)
                        map_tmp = LongSparseArray(RoomDatabase.MAX_BIND_PARAMETER_CNT)
                        continue@batch
                    }
                }
                if (batchSize > 0) {
                    loadSections(map_tmp)
                }
                break
            }
            return
        }
        val _stringBuilder = StringBuilder("SELECT `id`,`sectionId`,`type`,`channelId`,`total` FROM `DaldaLorSection` WHERE `channelId` IN (")
        val _inputSize = map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize + 0)
        var _argIndex = 1
        for (i in 0 until map.size()) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex++
        }
        val _cursor = query(database, _statement, true, null)
        try {
            val _itemKeyIndex = getColumnIndex(_cursor, "channelId")
            if (_itemKeyIndex == -1) {
                return
            }
            // One empty list per section id is created in the first pass. Every section found
            // therefore has a list, even one with no children, and the child loaders only append
            // to these lists.
            val _collectionRecipes = LongSparseArray<ArrayList<HighlightRecipeEntry>>()
            val _collectionDocuments = LongSparseArray<ArrayList<HighlightDocumentEntry>>()
            val _collectionRecipeCategories =
                LongSparseArray<ArrayList<DaldaLorRecipeCategoryEntry>>()
            while (_cursor.moveToNext()) {
                val _key = _cursor.getLong(0)
                // Children are keyed by the section row's own id (column 0), not by its sectionId
                // column. The three child loaders match these keys against the sectionId column of
                // HighlightRecipe, HighlightDocument and DaldaLorRecipeCategory. Child rows
                // must therefore store DaldaLorSection.id in their sectionId column, or they
                // never attach to their section.
                if (_collectionRecipes.get(_key) == null) {
                    _collectionRecipes.put(_key, ArrayList())
                }
                val _key_1 = _cursor.getLong(0)
                if (_collectionDocuments.get(_key_1) == null) {
                    _collectionDocuments.put(_key_1, ArrayList())
                }
                val _key_2 = _cursor.getLong(0)
                if (_collectionRecipeCategories.get(_key_2) == null) {
                    _collectionRecipeCategories.put(_key_2, ArrayList())
                }
            }
            _cursor.moveToPosition(-1)
            // The three child loads use separate maps and do not depend on each other. All three
            // must finish before the second pass reads their lists.
            loadHighlightRecipes(_collectionRecipes)
            loadHighlightDocuments(_collectionDocuments)
            loadRecipeCategories(_collectionRecipeCategories)
            while (_cursor.moveToNext()) {
                // The second pass finds the channel's list through channelId, while the child
                // lists are looked up by the section's own id in column 0. These are two different
                // keys.
                val _tmpKey = _cursor.getLong(_itemKeyIndex)
                val _container = map.get(_tmpKey)
                if (_container != null) {
                    val _tmpId: Long
                    _tmpId = _cursor.getLong(0)
                    val _tmpSectionId: Long
                    _tmpSectionId = _cursor.getLong(1)
                    val _tmpType: Int
                    val _tmp_1: String?
                    if (_cursor.isNull(2)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _cursor.getString(2)
                    }
                    // The type is read as text and must parse as an Int. A NULL type throws at the
                    // !!, and text that is not an integer makes toInt throw NumberFormatException,
                    // which ends the load.
                    _tmpType = _tmp_1!!.toInt()
                    val _tmpChannelId: Long
                    _tmpChannelId = _cursor.getLong(3)
                    val _tmpTotal: Int
                    _tmpTotal = _cursor.getInt(4)
                    // DaldaLorSection is built in column order: id, sectionId, type, channelId,
                    // total. DaldaLorSectionInsertAdapter binds the same order.
                    val _tmpSection = DaldaLorSection(
                        _tmpId,
                        _tmpSectionId,
                        _tmpType,
                        _tmpChannelId,
                        _tmpTotal,
                    )
                    val _tmpRecipes: ArrayList<HighlightRecipeEntry>
                    val _key_3 = _cursor.getLong(0)
                    val _tmp_2 = _collectionRecipes.get(_key_3)
                    if (_tmp_2 != null) {
                        _tmpRecipes = _tmp_2
                    } else {
                        _tmpRecipes = ArrayList()
                    }
                    val _tmpDocuments: ArrayList<HighlightDocumentEntry>
                    val _key_4 = _cursor.getLong(0)
                    val _tmp_3 = _collectionDocuments.get(_key_4)
                    if (_tmp_3 != null) {
                        _tmpDocuments = _tmp_3
                    } else {
                        _tmpDocuments = ArrayList()
                    }
                    val _tmpRecipeCategories: ArrayList<DaldaLorRecipeCategoryEntry>
                    val _key_5 = _cursor.getLong(0)
                    val _tmp_4 = _collectionRecipeCategories.get(_key_5)
                    if (_tmp_4 != null) {
                        _tmpRecipeCategories = _tmp_4
                    } else {
                        _tmpRecipeCategories = ArrayList()
                    }
                    // Sections are appended in the order SQLite returns them. No sort is applied
                    // here or in the child lists.
                    _container.add(
                        DaldaLorSectionWithItems(
                            _tmpSection,
                            _tmpRecipes,
                            _tmpDocuments,
                            _tmpRecipeCategories,
                        ),
                    )
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Deletes only from DetailedDaldaLor. Rows in DaldaLorSection, HighlightRecipe,
     * HighlightDocument and DaldaLorRecipeCategory are not touched by this statement.
     */
    override suspend fun clearAll() = CoroutinesRoom.execute(
        database, true,
        object : Callable<Unit> {
            // CoroutinesRoom.execute with true runs this callable in Room's transaction context
            // and suspends the caller until it returns.
            override fun call() {
                val _query = deleteAllDetailedBrandChannelsQuery
                val _stmt = _query.acquire()
                database.beginTransaction()
                // The delete and setTransactionSuccessful are inside the try, endTransaction and
                // the release in the finally: they run whether or not the delete throws.
                try {
                    // executeUpdateDelete returns the number of deleted rows, and that count is
                    // discarded. Clearing a table that is already empty still commits normally.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    _query.release(_stmt)
                }
            }
        },
    )

    /**
     * Removes one DetailedDaldaLor row by id. Its sections and section items are not touched
     * by this statement.
     */
    override suspend fun deleteChannel(channelId: Long) = CoroutinesRoom.execute(
        database, true,
        object : Callable<Unit> {
            override fun call() {
                val _query = detailedDaldaLorDeleteQuery
                val _stmt = _query.acquire()
                // The single slot matches `id = ?` in DetailedDaldaLorDeleteQuery.
                _stmt.bindLong(1, channelId)
                database.beginTransaction()
                try {
                    // An id that matches no row deletes nothing and still commits.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                    _query.release(_stmt)
                }
            }
        },
    )

    /**
     * Emits the DetailedDaldaLor row with that id together with its sections, or null when no row
     * has that id. Room reruns the callable and emits again whenever one of the listed tables
     * changes.
     */
    override fun observeSections(channelId: Long): Flow<DetailedDaldaLorWithRecipes?> {
        val _sql = "SELECT * FROM DetailedDaldaLor WHERE id = ?"
        // The query object is acquired and bound once per flow and reused by every rerun of call.
        // It goes back to the pool only in finalize.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, channelId)
        // The table list must cover every table read here and in the nested loaders. loadSections
        // reaches HighlightRecipe, HighlightDocument and DaldaLorRecipeCategory, and through
        // loadLightRecipes it reaches LightRecipe, User and Favorite. A loader added later needs
        // its table listed too.
        return CoroutinesRoom.createFlow(
            database, true, arrayOf(
                "User",
                "Favorite",
                "LightRecipe",
                "HighlightRecipe",
                "HighlightDocument",
                "DaldaLorRecipeCategory",
                "DaldaLorSection",
                "DetailedDaldaLor",
            ), object : Callable<DetailedDaldaLorWithRecipes?> {
                override fun call(): DetailedDaldaLorWithRecipes? {
                    // All reads, including the nested loaders, happen after database.beginTransaction() and
                    // before database.endTransaction(). r() is reached only if mapping finishes without
                    // throwing.
                    database.beginTransaction()
                    try {
                        val _cursor = query(database, _statement, true, null)
                        try {
                            // getColumnIndexOrThrow fails at once if a column is missing. The
                            // nested loaders instead use getColumnIndex and return quietly on -1.
                            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                            val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                            val _cursorIndexOfIconid = getColumnIndexOrThrow(_cursor, "iconid")
                            val _cursorIndexOfIconurl = getColumnIndexOrThrow(_cursor, "iconurl")
                            val _cursorIndexOfIconlegend = getColumnIndexOrThrow(_cursor, "iconlegend")
                            val _cursorIndexOfIconcredit = getColumnIndexOrThrow(_cursor, "iconcredit")
                            val _cursorIndexOfIconwidth = getColumnIndexOrThrow(_cursor, "iconwidth")
                            val _cursorIndexOfIconheight = getColumnIndexOrThrow(_cursor, "iconheight")
                            val _cursorIndexOfCoverid = getColumnIndexOrThrow(_cursor, "coverid")
                            val _cursorIndexOfCoverurl = getColumnIndexOrThrow(_cursor, "coverurl")
                            val _cursorIndexOfCoverlegend = getColumnIndexOrThrow(_cursor, "coverlegend")
                            val _cursorIndexOfCovercredit = getColumnIndexOrThrow(_cursor, "covercredit")
                            val _cursorIndexOfCoverwidth = getColumnIndexOrThrow(_cursor, "coverwidth")
                            val _cursorIndexOfCoverheight = getColumnIndexOrThrow(_cursor, "coverheight")
                            val _collectionSections = LongSparseArray<ArrayList<DaldaLorSectionWithItems>>()
                            // Sections are keyed by the channel's id, which loadSections matches
                            // against DaldaLorSection.channelId.
                            while (_cursor.moveToNext()) {
                                val _tmpKey = _cursor.getLong(_cursorIndexOfId)
                                if (_collectionSections.get(_tmpKey) == null) {
                                    _collectionSections.put(_tmpKey, ArrayList())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            // loadSections runs before the row is mapped. With no matching row the
                            // map is empty, and loadSections returns at once without building a
                            // query.
                            loadSections(_collectionSections)
                            val _result: DetailedDaldaLorWithRecipes?
                            if (_cursor.moveToFirst()) {
                                val _tmpChannel: DetailedDaldaLor
                                val _tmpId: Long
                                _tmpId = _cursor.getLong(_cursorIndexOfId)
                                val _tmpTitle: String?
                                if (_cursor.isNull(_cursorIndexOfTitle)) {
                                    _tmpTitle = null
                                } else {
                                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
                                }
                                val _tmpSavedTimestamp: Instant?
                                val _tmp: Long?
                                if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) {
                                    _tmp = null
                                } else {
                                    _tmp = _cursor.getLong(_cursorIndexOfSavedTimestamp)
                                }
                                if (_tmp != null) {
                                    _tmpSavedTimestamp = Instant.ofEpochMilli(_tmp)
                                } else {
                                    _tmpSavedTimestamp = null
                                }
                                val _tmpIcon: Photo?
                                if (_cursor.isNull(_cursorIndexOfIconid) && _cursor.isNull(_cursorIndexOfIconurl) && _cursor.isNull(
                                        _cursorIndexOfIconlegend
                                    ) && _cursor.isNull(_cursorIndexOfIconcredit) && _cursor.isNull(_cursorIndexOfIconwidth) && _cursor.isNull(
                                        _cursorIndexOfIconheight
                                    )
                                ) {
                                    _tmpIcon = null
                                } else {
                                    val _tmpIconid: Long?
                                    if (_cursor.isNull(_cursorIndexOfIconid)) {
                                        _tmpIconid = null
                                    } else {
                                        _tmpIconid = _cursor.getLong(_cursorIndexOfIconid)
                                    }
                                    val _tmpIconurl: String?
                                    if (_cursor.isNull(_cursorIndexOfIconurl)) {
                                        _tmpIconurl = null
                                    } else {
                                        _tmpIconurl = _cursor.getString(_cursorIndexOfIconurl)
                                    }
                                    val _tmpIconlegend: PossibleHtmlString?
                                    val _tmp_1: String?
                                    if (_cursor.isNull(_cursorIndexOfIconlegend)) {
                                        _tmp_1 = null
                                    } else {
                                        _tmp_1 = _cursor.getString(_cursorIndexOfIconlegend)
                                    }
                                    if (_tmp_1 != null) {
                                        _tmpIconlegend = PossibleHtmlString(_tmp_1)
                                    } else {
                                        _tmpIconlegend = null
                                    }
                                    val _tmpIconcredit: PossibleHtmlString?
                                    val _tmp_2: String?
                                    if (_cursor.isNull(_cursorIndexOfIconcredit)) {
                                        _tmp_2 = null
                                    } else {
                                        _tmp_2 = _cursor.getString(_cursorIndexOfIconcredit)
                                    }
                                    if (_tmp_2 != null) {
                                        _tmpIconcredit = PossibleHtmlString(_tmp_2)
                                    } else {
                                        _tmpIconcredit = null
                                    }
                                    val _tmpIconwidth: Int?
                                    if (_cursor.isNull(_cursorIndexOfIconwidth)) {
                                        _tmpIconwidth = null
                                    } else {
                                        _tmpIconwidth = _cursor.getInt(_cursorIndexOfIconwidth)
                                    }
                                    val _tmpIconheight: Int?
                                    if (_cursor.isNull(_cursorIndexOfIconheight)) {
                                        _tmpIconheight = null
                                    } else {
                                        _tmpIconheight = _cursor.getInt(_cursorIndexOfIconheight)
                                    }
                                    _tmpIcon = Photo(
                                        _tmpIconid,
                                        _tmpIconurl,
                                        _tmpIconlegend,
                                        _tmpIconcredit,
                                        _tmpIconwidth,
                                        _tmpIconheight,
                                    )
                                }
                                val _tmpCover: Photo?
                                if (_cursor.isNull(_cursorIndexOfCoverid) && _cursor.isNull(_cursorIndexOfCoverurl) && _cursor.isNull(
                                        _cursorIndexOfCoverlegend
                                    ) && _cursor.isNull(_cursorIndexOfCovercredit) && _cursor.isNull(_cursorIndexOfCoverwidth) && _cursor.isNull(
                                        _cursorIndexOfCoverheight
                                    )
                                ) {
                                    _tmpCover = null
                                } else {
                                    val _tmpCoverid: Long?
                                    if (_cursor.isNull(_cursorIndexOfCoverid)) {
                                        _tmpCoverid = null
                                    } else {
                                        _tmpCoverid = _cursor.getLong(_cursorIndexOfCoverid)
                                    }
                                    val _tmpCoverurl: String?
                                    if (_cursor.isNull(_cursorIndexOfCoverurl)) {
                                        _tmpCoverurl = null
                                    } else {
                                        _tmpCoverurl = _cursor.getString(_cursorIndexOfCoverurl)
                                    }
                                    val _tmpCoverlegend: PossibleHtmlString?
                                    val _tmp_3: String?
                                    if (_cursor.isNull(_cursorIndexOfCoverlegend)) {
                                        _tmp_3 = null
                                    } else {
                                        _tmp_3 = _cursor.getString(_cursorIndexOfCoverlegend)
                                    }
                                    if (_tmp_3 != null) {
                                        _tmpCoverlegend = PossibleHtmlString(_tmp_3)
                                    } else {
                                        _tmpCoverlegend = null
                                    }
                                    val _tmpCovercredit: PossibleHtmlString?
                                    val _tmp_4: String?
                                    if (_cursor.isNull(_cursorIndexOfCovercredit)) {
                                        _tmp_4 = null
                                    } else {
                                        _tmp_4 = _cursor.getString(_cursorIndexOfCovercredit)
                                    }
                                    if (_tmp_4 != null) {
                                        _tmpCovercredit = PossibleHtmlString(_tmp_4)
                                    } else {
                                        _tmpCovercredit = null
                                    }
                                    val _tmpCoverwidth: Int?
                                    if (_cursor.isNull(_cursorIndexOfCoverwidth)) {
                                        _tmpCoverwidth = null
                                    } else {
                                        _tmpCoverwidth = _cursor.getInt(_cursorIndexOfCoverwidth)
                                    }
                                    val _tmpCoverheight: Int?
                                    if (_cursor.isNull(_cursorIndexOfCoverheight)) {
                                        _tmpCoverheight = null
                                    } else {
                                        _tmpCoverheight = _cursor.getInt(_cursorIndexOfCoverheight)
                                    }
                                    _tmpCover = Photo(
                                        _tmpCoverid,
                                        _tmpCoverurl,
                                        _tmpCoverlegend,
                                        _tmpCovercredit,
                                        _tmpCoverwidth,
                                        _tmpCoverheight,
                                    )
                                }
                                // The fifth argument is always an empty list here. The loaded
                                // sections travel separately in DetailedDaldaLorWithRecipes.
                                _tmpChannel = DetailedDaldaLor(
                                    _tmpId,
                                    _tmpTitle,
                                    _tmpIcon,
                                    _tmpCover,
                                    emptyList(),
                                    _tmpSavedTimestamp,
                                )
                                val _tmpSections: ArrayList<DaldaLorSectionWithItems>
                                val _tmpKey_1: Long
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
                                val _collection_1: ArrayList<DaldaLorSectionWithItems>? =
                                    _collectionSections.get(_tmpKey_1)
                                if (_collection_1 != null) {
                                    _tmpSections = _collection_1
                                } else {
                                    _tmpSections = ArrayList()
                                }
                                _result = DetailedDaldaLorWithRecipes(
                                    _tmpChannel,
                                    _tmpSections,
                                )
                            } else {
                                _result = null
                            }
                            database.setTransactionSuccessful()
                            // This return runs both finally blocks, first closing the cursor and
                            // then calling endTransaction, before the value leaves call.
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        database.endTransaction()
                    }
                }

                // finalize releases the query object only when this callable is garbage collected.
                // Until then, every rerun of call reuses the same bound _statement.
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * Emits the first RequestPage row whose type is 'brandChannels', with its channels and order
     * rows, or null when no such row exists. The query has no arguments, so the statement is
     * acquired with 0.
     */
    override fun observeBrandChannels(): Flow<RequestPageWithChannels?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = 'brandChannels'", 0)
        return CoroutinesRoom.createFlow(
            database, true, arrayOf(
                "DaldaLorListCrossRef",
                "DaldaLor",
                "RequestPageOrder",
                "RequestPage",
            ), object : Callable<RequestPageWithChannels?> {
                override fun call(): RequestPageWithChannels? {
                    database.beginTransaction()
                    val _result: RequestPageWithChannels?
                    try {
                        val _cursor = query(database, _statement, true, null)
                        try {
                            val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                            val _cursorIndexOfPageNumber = getColumnIndexOrThrow(_cursor, "pageNumber")
                            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                            val _cursorIndexOfTotalCount = getColumnIndexOrThrow(_cursor, "totalCount")
                            val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                            // Both maps are keyed by the page's id column, not its key column, and
                            // both loaders match those ids against requestPageId.
                            val _collectionChannels = ArrayMap<String?, ArrayList<DaldaLor>?>()
                            val _collectionOrder = ArrayMap<String?, ArrayList<RequestPageOrder>?>()
                            while (_cursor.moveToNext()) {
                                val _tmpKey: String? = _cursor.getString(_cursorIndexOfId)
                                // Rows with equal ids share one list. Related rows are loaded for
                                // every returned page, although only the first row becomes the
                                // result.
                                if (_collectionChannels.getOrDefault(_tmpKey, null) == null) {
                                    _collectionChannels.put(_tmpKey, ArrayList())
                                }
                                val _tmpKey_1: String? = _cursor.getString(_cursorIndexOfId)
                                if (_collectionOrder.getOrDefault(_tmpKey_1, null) == null) {
                                    _collectionOrder.put(_tmpKey_1, ArrayList())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            // Channels and order rows go into separate maps. Nothing here pairs a
                            // channel with its position, so the order list is returned beside the
                            // channel list.
                            loadBrandChannels(_collectionChannels)
                            loadRequestPageOrders(_collectionOrder)
                            if (_cursor.moveToFirst()) {
                                val _tmpKey_2: String?
                                if (_cursor.isNull(_cursorIndexOfKey)) {
                                    _tmpKey_2 = null
                                } else {
                                    _tmpKey_2 = _cursor.getString(_cursorIndexOfKey)
                                }
                                val _tmpPageNumber: Int
                                _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber)
                                val _tmpType: String?
                                if (_cursor.isNull(_cursorIndexOfType)) {
                                    _tmpType = null
                                } else {
                                    _tmpType = _cursor.getString(_cursorIndexOfType)
                                }
                                val _tmpTotalCount: Int
                                _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                                val _tmp: ByteArray?
                                if (_cursor.isNull(_cursorIndexOfFilters)) {
                                    _tmp = null
                                } else {
                                    _tmp = _cursor.getBlob(_cursorIndexOfFilters)
                                }
                                @Suppress("UNCHECKED_CAST")
                                val _tmpFilters = app.data.FiltersConverter.toFilters(_tmp)
                                val _tmpId: String?
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId)
                                }
                                val _tmpSavedTimestamp: Instant?
                                val _tmp_1: Long?
                                if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) {
                                    _tmp_1 = null
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfSavedTimestamp)
                                }
                                if (_tmp_1 != null) {
                                    _tmpSavedTimestamp = Instant.ofEpochMilli(_tmp_1)
                                } else {
                                    _tmpSavedTimestamp = null
                                }
                                // RequestPage requires an Instant, so a NULL savedTimestamp throws
                                // IllegalStateException and leaves call without marking the
                                // transaction successful.
                                if (_tmpSavedTimestamp == null) {
                                    throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                                }
                                val _tmpPage = RequestPage(
                                    _tmpKey_2,
                                    _tmpPageNumber,
                                    _tmpType,
                                    _tmpTotalCount,
                                    _tmpFilters,
                                    _tmpId,
                                    _tmpSavedTimestamp,
                                )
                                val _tmpChannels: ArrayList<DaldaLor>
                                // The id is read again for the lookup and equals _tmpId. A null id
                                // looks up the null key, whose lists stay empty because IN (NULL)
                                // matches no row.
                                val _tmp_2 = _collectionChannels.getOrDefault(_cursor.getString(_cursorIndexOfId), null)
                                if (_tmp_2 != null) {
                                    _tmpChannels = _tmp_2
                                } else {
                                    _tmpChannels = ArrayList()
                                }
                                val _tmpOrders: ArrayList<RequestPageOrder>
                                val _tmp_3 = _collectionOrder.getOrDefault(_cursor.getString(_cursorIndexOfId), null)
                                if (_tmp_3 != null) {
                                    _tmpOrders = _tmp_3
                                } else {
                                    _tmpOrders = ArrayList()
                                }
                                _result = RequestPageWithChannels(_tmpPage, _tmpChannels, _tmpOrders)
                            } else {
                                _result = null
                            }
                            // _result is assigned in both branches and returned after both finally
                            // blocks have run. In observeSections, the return sits inside the try
                            // instead.
                            database.setTransactionSuccessful()
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        database.endTransaction()
                    }
                    return _result
                }

                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * Emits the RequestPage matching one type, key and page number, with its products and order
     * rows, or null when none matches.
     */
    override fun observePages(
        pageNumber: Int,
        type: String?,
        key: String?,
    ): Flow<RequestPageWithProducts?> {
        val _sql = "SELECT * FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 3)
        // A null type or key is bound as NULL. Since a comparison with NULL is never true in SQL,
        // a null argument always yields no row and the flow emits null.
        if (type == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, type)
        }
        if (key == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, key)
        }
        // pageNumber is widened to Long because bindLong is the integer binder. Example: page 3
        // binds as 3L.
        _statement.bindLong(3, pageNumber.toLong())
        return CoroutinesRoom.createFlow(
            database, true, arrayOf(
                "ProductListCrossRef",
                "DaldaLorProduct",
                "RequestPageOrder",
                "RequestPage",
            ), object : Callable<RequestPageWithProducts?> {
                override fun call(): RequestPageWithProducts? {
                    database.beginTransaction()
                    try {
                        val _cursor = query(database, _statement, true, null)
                        try {
                            val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                            val _cursorIndexOfPageNumber = getColumnIndexOrThrow(_cursor, "pageNumber")
                            val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                            val _cursorIndexOfTotalCount = getColumnIndexOrThrow(_cursor, "totalCount")
                            val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                            val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                            val _collectionProducts = ArrayMap<String?, ArrayList<DaldaLorProductEntry>?>()
                            val _collectionOrder = ArrayMap<String?, ArrayList<RequestPageOrder>?>()
                            while (_cursor.moveToNext()) {
                                // Both maps take the page's id as their key, one entry per
                                // distinct id.
                                val _tmpKey: String? = _cursor.getString(_cursorIndexOfId)
                                if (_collectionProducts.getOrDefault(_tmpKey, null) == null) {
                                    _collectionProducts.put(_tmpKey, ArrayList())
                                }
                                if (_collectionOrder.getOrDefault(_tmpKey, null) == null) {
                                    _collectionOrder.put(_tmpKey, ArrayList())
                                }
                            }
                            _cursor.moveToPosition(-1)
                            loadDaldaLorProducts(_collectionProducts)
                            loadRequestPageOrders(_collectionOrder)
                            val _result: RequestPageWithProducts?
                            if (_cursor.moveToFirst()) {
                                val _tmpKey_1 = if (_cursor.isNull(_cursorIndexOfKey)) null else _cursor.getString(_cursorIndexOfKey)
                                val _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber)
                                val _tmpType = if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(_cursorIndexOfType)
                                val _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount)
                                val _tmp = if (_cursor.isNull(_cursorIndexOfFilters)) null else _cursor.getBlob(_cursorIndexOfFilters)
                                val _tmpFilters = app.data.FiltersConverter.toFilters(_tmp)
                                val _tmpId = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(_cursorIndexOfId)
                                val _tmp_1 = if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) null else _cursor.getLong(_cursorIndexOfSavedTimestamp)
                                // A null millisecond value falls through to the elvis and throws.
                                // This is the same rule observeBrandChannels checks in separate
                                // steps.
                                val _tmpSavedTimestamp = _tmp_1?.let { Instant.ofEpochMilli(it) }
                                    ?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                                val _tmpPage = RequestPage(_tmpKey_1, _tmpPageNumber, _tmpType, _tmpTotalCount, _tmpFilters, _tmpId, _tmpSavedTimestamp)
                                // Both lookups use _tmpId. The ?: ArrayList() gives an empty list
                                // if no list exists for that id.
                                _result = RequestPageWithProducts(
                                    _tmpPage,
                                    _collectionProducts.getOrDefault(_tmpId, null) ?: ArrayList(),
                                    _collectionOrder.getOrDefault(_tmpId, null) ?: ArrayList(),
                                )
                            } else {
                                _result = null
                            }
                            database.setTransactionSuccessful()
                            return _result
                        } finally {
                            _cursor.close()
                        }
                    } finally {
                        database.endTransaction()
                    }
                }

                protected fun finalize() {
                    _statement.release()
                }
            }
        )
    }

    /**
     * Any inserts made by the superclass body through this DAO run inside this one Room
     * transaction. An exception thrown out of the block rolls all of them back.
     */
    override suspend fun insertBrandChannels(page: ResultPage<DaldaLor>) =
        database.withTransaction { super.insertBrandChannels(page) }

    /**
     * The whole list goes through DaldaLorInsertAdapter in one transaction of its own, replacing
     * any clashing rows. An empty list commits with no rows written.
     */
    override suspend fun insertChannelRecords(records: List<DaldaLor>) = insertAll(daldaLorInsertAdapter, records)

    /**
     * Writes the junction rows that loadBrandChannels joins on channelId and filters by
     * requestPageId. A channel appears on a page only if such a row exists.
     */
    override suspend fun insertDaldaLorSummaries(crossRefRecords: List<DaldaLorListCrossRef>) =
        insertAll(daldaLorListCrossRefInsertAdapter, crossRefRecords)

    /**
     * Runs the superclass body in one transaction, so its channel and section writes commit
     * together or roll back together when the block throws.
     */
    override suspend fun insertDetailedDaldaLor(channel: DetailedDaldaLor) =
        database.withTransaction { super.insertDetailedDaldaLor(channel) }

    /**
     * Wraps the receiver in a one-element list. Only the channel's own fifteen columns are
     * written, and its sections are stored through the other insert methods.
     */
    override suspend fun DetailedDaldaLor.insertDetailedChannel() =
        insertAll(detailedDaldaLorInsertAdapter, listOf(this))

    /**
     * The HighlightDocument rows written here are read back by loadHighlightDocuments, which
     * matches them on sectionId.
     */
    override suspend fun insertHighlightContents(contents: List<HighlightDocumentEntry>) =
        insertAll(highlightDocumentInsertAdapter, contents)

    /**
     * Runs the superclass body in one transaction. Whatever it writes through this DAO commits
     * together or rolls back if the block throws.
     */
    override suspend fun insertHighlightRecipes(recipes: List<HighlightRecipeEntry>) =
        database.withTransaction { super.insertHighlightRecipes(recipes) }

    /**
     * Only the references are written. On read, loadHighlightRecipes looks each recipeId up in
     * LightRecipe, so a ref whose recipe row is absent reads back with a null recipe.
     */
    override suspend fun List<HighlightRecipeRef>.insertRecipeEntries() =
        insertAll(highlightRecipeInsertAdapter, this)

    /**
     * Runs the superclass body in one transaction, so its product, junction and order writes
     * through this DAO commit together or not at all.
     */
    override suspend fun insertProductPage(requestKey: RequestKey, page: ResultPage<Product>) =
        database.withTransaction { super.insertProductPage(requestKey, page) }

    /**
     * Returns one row id per entry, in list order, as reported by insertAndReturnIdsArray. An
     * entry id of 0 is written as NULL through the nullif slot.
     */
    override suspend fun List<DaldaLorProductEntry>.insertProducts(): LongArray {
        val entries = this
        return CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                // The ids are taken before setTransactionSuccessful and returned as the lambda's
                // last expression. If the insert throws, endTransaction still runs, the
                // transaction is not marked, and nothing is returned.
                val _result = daldaLorProductInsertAdapter.insertAndReturnIdsArray(entries)
                database.setTransactionSuccessful()
                _result
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Writes the junction rows that loadDaldaLorProducts joins on productId and filters by
     * requestPageId.
     */
    override suspend fun List<ProductListCrossRef>.insertProductCrossRefs() =
        insertAll(productListCrossRefInsertAdapter, this)

    /**
     * Writes the category rows that loadRecipeCategories reads back by sectionId.
     */
    override suspend fun List<DaldaLorRecipeCategoryEntry>.insertCategories() =
        insertAll(recipeCategoryInsertAdapter, this)

    /**
     * Returns the row id reported by insertAndReturnId. loadSections looks children up by the
     * section's id column, so child rows must carry that id value in their sectionId column.
     */
    override suspend fun DaldaLorSection.insertSection(): Long {
        val section = this
        return CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                val _result = sectionInsertAdapter.insertAndReturnId(section)
                database.setTransactionSuccessful()
                _result
            } finally {
                database.endTransaction()
            }
        })
    }

    /** Inserts the rows through the adapter in a transaction of their own. */
    private suspend fun insertAll(adapter: EntityInsertionAdapter<Any>, rows: List<Any>) {
        // Any adapter is accepted as EntityInsertionAdapter<Any>. Each adapter's bind casts the
        // row to its own entity type, so passing rows of another type throws ClassCastException at
        // bind time.
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                // adapter.insert binds and executes the statement once per row. All rows share
                // this transaction, so a row that throws rolls back the rows written before it in
                // the same call.
                adapter.insert(rows)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    /**
     * Writes a User into eleven slots in the order loadUsers reads them: five user fields, then
     * the six avatar columns.
     */
    class UserInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `User` (`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as User
            statement.bindLong(1, _tmp.id)
            val _tmpFirstName = _tmp.firstName
            if (_tmpFirstName == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpFirstName)
            }
            val _tmpLastName = _tmp.lastName
            if (_tmpLastName == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmpLastName)
            }
            val _tmpNickname = _tmp.nickname
            if (_tmpNickname == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmpNickname)
            }
            // isBrand is stored as 1 or 0, which loadUsers reads back with a != 0 test.
            val _tmp_1 = if (_tmp.isBrand) 1L else 0L
            statement.bindLong(5, _tmp_1)
            // A null avatar binds slots 6 to 11 to NULL, so it reads back as a null avatar. An
            // avatar whose six fields are all null also reads back as null.
            val _tmpAvatar = _tmp.avatar
            if (_tmpAvatar != null) {
                val _tmpId = _tmpAvatar.id
                if (_tmpId == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmpId)
                }
                val _tmpUrl = _tmpAvatar.url
                if (_tmpUrl == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpUrl)
                }
                // Legend and credit are stored as the wrapped string value. A null wrapper, or a
                // null value inside it, stores NULL.
                val _tmpLegend = _tmpAvatar.legend?.value
                if (_tmpLegend == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpLegend)
                }
                val _tmpCredit = _tmpAvatar.credit?.value
                if (_tmpCredit == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, _tmpCredit)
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

    /**
     * Stores one page-to-product link. A null requestPageId is stored as NULL and can never be
     * found again by the IN filter in loadDaldaLorProducts.
     */
    class ProductListCrossRefInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ProductListCrossRef` (`requestPageId`,`productId`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as ProductListCrossRef
            val _tmpRequestPageId = _tmp.requestPageId
            if (_tmpRequestPageId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, _tmpRequestPageId)
            }
            statement.bindLong(2, _tmp.productId)
        }
    }

    /**
     * Stores one page-to-channel link that loadBrandChannels joins on. A null requestPageId is
     * stored as NULL and is never matched by its IN filter.
     */
    class DaldaLorListCrossRefInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DaldaLorListCrossRef` (`requestPageId`,`channelId`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as DaldaLorListCrossRef
            val _tmpRequestPageId = _tmp.requestPageId
            if (_tmpRequestPageId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, _tmpRequestPageId)
            }
            statement.bindLong(2, _tmp.channelId)
        }
    }

    /**
     * The id slot goes through nullif(?, 0): an entry id of 0 is stored as NULL and any other id
     * as given. Slots 2 to 10 follow the column order that loadDaldaLorProducts selects.
     */
    class DaldaLorProductInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DaldaLorProduct` (`id`,`savedTimestamp`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as DaldaLorProductEntry
            statement.bindLong(1, _tmp.id)
            // toEpochMilli drops anything finer than a millisecond. Example: an Instant 1,500,000
            // nanoseconds after the epoch is stored as 1 and reads back as 1 ms.
            val _tmpSavedTimestamp = _tmp.savedTimestamp?.toEpochMilli()
            if (_tmpSavedTimestamp == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, _tmpSavedTimestamp)
            }
            // A null product must still cover slots 3 to 10. Otherwise the cover read back through
            // the all-six-null rule in loadDaldaLorProducts would not be null.
            val _tmpDaldaLorProduct = _tmp.product
            if (_tmpDaldaLorProduct != null) {
                // A null title is stored as NULL. loadDaldaLorProducts then reaches its !! on that
                // row and throws, so this column must hold a title for the row to read back.
                val _tmpTitle = _tmpDaldaLorProduct.title
                if (_tmpTitle == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmpTitle)
                }
                val _tmpUrl = _tmpDaldaLorProduct.url
                if (_tmpUrl == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmpUrl)
                }
                val _tmpCover = _tmpDaldaLorProduct.cover
                if (_tmpCover != null) {
                    val _tmpId = _tmpCover.id
                    if (_tmpId == null) {
                        statement.bindNull(5)
                    } else {
                        statement.bindLong(5, _tmpId)
                    }
                    val _tmpCoverUrl = _tmpCover.url
                    if (_tmpCoverUrl == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, _tmpCoverUrl)
                    }
                    val _tmpLegend = _tmpCover.legend?.value
                    if (_tmpLegend == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, _tmpLegend)
                    }
                    val _tmpCredit = _tmpCover.credit?.value
                    if (_tmpCredit == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindString(8, _tmpCredit)
                    }
                    val _tmpWidth = _tmpCover.width
                    if (_tmpWidth == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmpWidth.toLong())
                    }
                    val _tmpHeight = _tmpCover.height
                    if (_tmpHeight == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpHeight.toLong())
                    }
                } else {
                    statement.bindNull(5)
                statement.bindNull(6)
                statement.bindNull(7)
                statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                }
            } else {
                statement.bindNull(3)
                statement.bindNull(4)
                statement.bindNull(5)
                statement.bindNull(6)
                statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
            }
        }
    }

    /**
     * Writes a channel summary into fifteen slots: id, title and savedTimestamp, then six icon
     * columns and six cover columns. This is the order loadBrandChannels selects, while DaldaLor's
     * constructor takes savedTimestamp last.
     */
    class DaldaLorInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DaldaLor` (`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as DaldaLor
            statement.bindLong(1, _tmp.id)
            val _tmpTitle = _tmp.title
            if (_tmpTitle == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpTitle)
            }
            val _tmpSavedTimestamp = _tmp.savedTimestamp?.toEpochMilli()
            if (_tmpSavedTimestamp == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, _tmpSavedTimestamp)
            }
            // A null icon binds slots 4 to 9 to NULL and a null cover binds slots 10 to 15,
            // matching the all-six-NULL rule used on read.
            val _tmpIcon = _tmp.icon
            if (_tmpIcon != null) {
                val _tmpId = _tmpIcon.id
                if (_tmpId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpId)
                }
                val _tmpUrl = _tmpIcon.url
                if (_tmpUrl == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpUrl)
                }
                val _tmpLegend = _tmpIcon.legend?.value
                if (_tmpLegend == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpLegend)
                }
                val _tmpCredit = _tmpIcon.credit?.value
                if (_tmpCredit == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpCredit)
                }
                val _tmpWidth = _tmpIcon.width
                if (_tmpWidth == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpWidth.toLong())
                }
                val _tmpHeight = _tmpIcon.height
                if (_tmpHeight == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpHeight.toLong())
                }
            } else {
                statement.bindNull(4)
                statement.bindNull(5)
                statement.bindNull(6)
                statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
            }
            val _tmpCover = _tmp.cover
            if (_tmpCover != null) {
                val _tmpId = _tmpCover.id
                if (_tmpId == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpId)
                }
                val _tmpUrl = _tmpCover.url
                if (_tmpUrl == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpUrl)
                }
                val _tmpLegend = _tmpCover.legend?.value
                if (_tmpLegend == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpLegend)
                }
                val _tmpCredit = _tmpCover.credit?.value
                if (_tmpCredit == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmpCredit)
                }
                val _tmpWidth = _tmpCover.width
                if (_tmpWidth == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, _tmpWidth.toLong())
                }
                val _tmpHeight = _tmpCover.height
                if (_tmpHeight == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, _tmpHeight.toLong())
                }
            } else {
                statement.bindNull(10)
                statement.bindNull(11)
                statement.bindNull(12)
                statement.bindNull(13)
                statement.bindNull(14)
                statement.bindNull(15)
            }
        }
    }

    class DaldaLorRecipeCategoryInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DaldaLorRecipeCategory` (`channelId`,`sectionId`,`order`,`id`,`name`,`total`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as DaldaLorRecipeCategoryEntry
            statement.bindLong(1, _tmp.channelId)
            statement.bindLong(2, _tmp.sectionId)
            statement.bindLong(3, _tmp.order.toLong())
            val _tmpCategory = _tmp.category
            // A null category binds its id, name and total to NULL. loadRecipeCategories requires
            // a name and throws on a NULL one, so such a row cannot be read back.
            if (_tmpCategory != null) {
                statement.bindLong(4, _tmpCategory.id)
                val _tmpName = _tmpCategory.name
                if (_tmpName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpName)
                }
                // total is an Int widened to Long for bindLong and read back with getInt.
                statement.bindLong(6, _tmpCategory.total.toLong())
            } else {
                statement.bindNull(4)
                statement.bindNull(5)
                statement.bindNull(6)
            }
        }
    }

    /**
     * The id slot goes through nullif(?, 0), so a section id of 0 is stored as NULL. channelId, in
     * slot 4, is the value loadSections filters on to attach the section to its channel.
     */
    class DaldaLorSectionInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DaldaLorSection` (`id`,`sectionId`,`type`,`channelId`,`total`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as DaldaLorSection
            statement.bindLong(1, _tmp.id)
            statement.bindLong(2, _tmp.sectionId)
            val _tmpType = _tmp.type
            // The type is written as text and read back in loadSections as a number. The
            // two must map to each other, or a saved section reads back with a different type or
            // fails on read.
            statement.bindString(3, _tmpType.toString())
            statement.bindLong(4, _tmp.channelId)
            statement.bindLong(5, _tmp.total.toLong())
        }
    }

    /**
     * Writes twelve slots in the order loadHighlightDocuments selects: channelId, sectionId,
     * order, the document's id, title and url, then six image columns.
     */
    class HighlightDocumentInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `HighlightDocument` (`channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as HighlightDocumentEntry
            statement.bindLong(1, _tmp.channelId)
            statement.bindLong(2, _tmp.sectionId)
            statement.bindLong(3, _tmp.order.toLong())
            val _tmpDocument = _tmp.document
            // A null document binds slots 4 to 12 to NULL. A null image leaves only slots 7 to 12
            // NULL, which reads back as a document with a null image.
            if (_tmpDocument != null) {
                statement.bindLong(4, _tmpDocument.id)
                val _tmpTitle = _tmpDocument.title
                if (_tmpTitle == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpTitle)
                }
                val _tmpUrl = _tmpDocument.url
                if (_tmpUrl == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpUrl)
                }
                val _tmpImage = _tmpDocument.image
                if (_tmpImage != null) {
                    val _tmpId = _tmpImage.id
                    if (_tmpId == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindLong(7, _tmpId)
                    }
                    val _tmpImageUrl = _tmpImage.url
                    if (_tmpImageUrl == null) {
                        statement.bindNull(8)
                    } else {
                        statement.bindString(8, _tmpImageUrl)
                    }
                    val _tmpLegend = _tmpImage.legend?.value
                    if (_tmpLegend == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindString(9, _tmpLegend)
                    }
                    val _tmpCredit = _tmpImage.credit?.value
                    if (_tmpCredit == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindString(10, _tmpCredit)
                    }
                    val _tmpWidth = _tmpImage.width
                    if (_tmpWidth == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmpWidth.toLong())
                    }
                    val _tmpHeight = _tmpImage.height
                    if (_tmpHeight == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindLong(12, _tmpHeight.toLong())
                    }
                } else {
                    statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
                    statement.bindNull(11)
                    statement.bindNull(12)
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
                statement.bindNull(12)
            }
        }
    }

    /**
     * Writes only the reference row. The recipe content lives in LightRecipe and is joined by
     * recipeId when loadHighlightRecipes reads these rows.
     */
    class HighlightRecipeInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `HighlightRecipe` (`channelId`,`sectionId`,`recipeId`,`order`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as HighlightRecipeRef
            statement.bindLong(1, _tmp.channelId)
            statement.bindLong(2, _tmp.sectionId)
            statement.bindLong(3, _tmp.recipeId)
            statement.bindLong(4, _tmp.order.toLong())
        }
    }

    /**
     * Uses the same fifteen slots as DaldaLorInsertAdapter, written into DetailedDaldaLor.
     * observeSections reads these columns back by name, and the channel's sections are not written
     * by this adapter.
     */
    class DetailedDaldaLorInsertAdapter(
        database: RoomDatabase
    ) : EntityInsertionAdapter<Any>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `DetailedDaldaLor` (`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val _tmp = entity as DetailedDaldaLor
            statement.bindLong(1, _tmp.id)
            val _tmpTitle = _tmp.title
            if (_tmpTitle == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, _tmpTitle)
            }
            val _tmpSavedTimestamp = _tmp.savedTimestamp?.toEpochMilli()
            if (_tmpSavedTimestamp == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, _tmpSavedTimestamp)
            }
            val _tmpIcon = _tmp.icon
            if (_tmpIcon != null) {
                val _tmpId = _tmpIcon.id
                if (_tmpId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpId)
                }
                val _tmpUrl = _tmpIcon.url
                if (_tmpUrl == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpUrl)
                }
                val _tmpLegend = _tmpIcon.legend?.value
                if (_tmpLegend == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpLegend)
                }
                val _tmpCredit = _tmpIcon.credit?.value
                if (_tmpCredit == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpCredit)
                }
                val _tmpWidth = _tmpIcon.width
                if (_tmpWidth == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpWidth.toLong())
                }
                val _tmpHeight = _tmpIcon.height
                if (_tmpHeight == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmpHeight.toLong())
                }
            } else {
                statement.bindNull(4)
                statement.bindNull(5)
                statement.bindNull(6)
                statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
            }
            val _tmpCover = _tmp.cover
            if (_tmpCover != null) {
                val _tmpId = _tmpCover.id
                if (_tmpId == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpId)
                }
                val _tmpUrl = _tmpCover.url
                if (_tmpUrl == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, _tmpUrl)
                }
                val _tmpLegend = _tmpCover.legend?.value
                if (_tmpLegend == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmpLegend)
                }
                val _tmpCredit = _tmpCover.credit?.value
                if (_tmpCredit == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmpCredit)
                }
                val _tmpWidth = _tmpCover.width
                if (_tmpWidth == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, _tmpWidth.toLong())
                }
                val _tmpHeight = _tmpCover.height
                if (_tmpHeight == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, _tmpHeight.toLong())
                }
            } else {
                statement.bindNull(10)
                statement.bindNull(11)
                statement.bindNull(12)
                statement.bindNull(13)
                statement.bindNull(14)
                statement.bindNull(15)
            }
        }
    }

    /**
     * Shared statement used by clearAll. It has no argument slots, so nothing is bound before it
     * runs.
     */
    class DeleteAllDetailedBrandChannelsQuery(
        database: RoomDatabase
    ) : SharedSQLiteStatement(database) {
        /**
         * No WHERE clause, so every DetailedDaldaLor row is removed.
         */
        override fun createQuery(): String = "DELETE FROM DetailedDaldaLor"
    }

    /**
     * Shared statement used by deleteChannel. It removes only rows whose id equals the bound
     * value, and an id with no row removes nothing.
     */
    class DetailedDaldaLorDeleteQuery(
        database: RoomDatabase
    ) : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM DetailedDaldaLor WHERE id = ?"
    }
}
