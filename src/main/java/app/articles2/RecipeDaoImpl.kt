package app.articles2

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.article2.RecipeRating
import com.gardenor.food.ads.TargetingProtoConverter
import app.article2.AdviceConverter
import com.gardenor.food.model.Equipment
import com.gardenor.food.model.Ingredient
import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.NutritionalValues
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.RecipeTimeDetails
import com.gardenor.food.model.Serving
import com.gardenor.food.model.Step
import com.gardenor.food.model.StepContent
import com.gardenor.food.model.StepList
import com.gardenor.food.model.Tag
import entities.EquipmentBundle
import entities.IngredientBundle
import entities.IngredientGroupEntity
import entities.RecipePhoto
import entities.RecipePhotoListCrossRef
import entities.RecipeStep
import com.gardenor.food.store.RecipePhotosKey
import kotlinx.serialization.builtins.ListSerializer
import com.gardenor.food.db.Database
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.RequestKey
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.model.ResultReceitasDoDiaPage
import entities.RecipeListCrossRef
import app.data.DurationConverter
import com.gardenor.food.model.Photo
import entities.SearchHistoryItem
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.User
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.collection.ArrayMap

/**
 * What Room generates for RecipeRepository: each statement object is made once and reused, under
 * the names that the tasks and calls beside it read.
 */
class RecipeDaoImpl(@JvmField val database: Database) : RecipeRepository(database) {
    @JvmField val _db: Database = database
    @JvmField val __db: Database = database
    @JvmField internal val ratingInsertAdapter = UserInserter(database)
    @JvmField internal val timestampAdapter = LightRecipeInsertAdapter(database)
    private val recipeRatingInsertAdapter = RecipeRatingInserter(database)
    @JvmField internal val equipmentAdapter = RecipeRatingUpdater(database)
    @JvmField internal val listCrossRefAdapter = AllRecipeRatingsDeleter(database)
    private val historyInsertAdapter = SearchHistoryItemInserter(database)
    private val deleteOldHistoryStatement = OldSearchHistoryDeleter(database)
    @JvmField internal val requestPageAdapter = RecipeListCrossRefInserter(database)
    @JvmField internal val recipeInsertAdapter = RecipeInsertAdapter(database)
    private val deleteRecipeStatement = RecipeDeleter(database)
    @JvmField internal val favoriteAdapter = RecipeStepInserter(database)
    private val ingredientGroupInsertAdapter = RecipeIngredientGroupInserter(database)
    @JvmField internal val ingredientAdapter = RecipeIngredientInserter(database)
    @JvmField internal val recipeDeleteAdapter = RecipeEquipmentInserter(database)
    @JvmField internal val stepAdapter = LightRecipeTitleUpdater(database)
    @JvmField internal val userUpdateAdapter = RecipePhotoInserter(database)
    @JvmField internal val photoAdapter = RecipePhotoListCrossRefInserter(database)
    private val adviceConverter by lazy { database.getTypeConverter(AdviceConverter::class.java)!! }

    override suspend fun insertUsers(users: List<User>) {
        CoroutinesRoom.execute(database, true, InsertFavoriteItemsTask(this, users))
    }

    override suspend fun insertLightRecipes(recipes: List<LightRecipe>) {
        CoroutinesRoom.execute(database, true, ReplaceIndexListTask(this, recipes))
    }

    override suspend fun insertRecipes(recipes: List<LightRecipe>) =
        database.transaction<Unit>(ListSaveCall(this, ArrayList(recipes)))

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

    override suspend fun insertRating(rating: RecipeRating) = inTransaction { recipeRatingInsertAdapter.insert(rating) }

    override suspend fun updateRating(recipeId: Long, rating: Int, ratedAt: Instant?) {
        CoroutinesRoom.execute(database, true, InstantUpdateTask(this, rating, ratedAt, recipeId))
    }

    override suspend fun markTracked(recipeIds: LongArray) {
        CoroutinesRoom.execute(database, true, RatingTrackCall(this, recipeIds))
    }

    override suspend fun getUntracked(): Array<RecipeRating> = CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
        queryRows(database, "SELECT * FROM RecipeRating WHERE tracked = ?", 0) { row ->
            val timestamp = getColumnIndexOrThrow(row, "timestamp")
            RecipeRating(
                row.getLong(getColumnIndexOrThrow(row, "recipeId")),
                row.getInt(getColumnIndexOrThrow(row, "rating")),
                false,
                if (row.isNull(timestamp)) null else Instant.ofEpochMilli(row.getLong(timestamp)),
            )
        }.toTypedArray()
    })

    override suspend fun clearRatings() {
        CoroutinesRoom.execute(database, true, ClearTask(this))
    }

    override suspend fun saveRating(rating: RecipeRating): RecipeRating =
        database.transaction(RepoTransactionFunction(this, rating))

    override suspend fun insertHistoryItem(item: SearchHistoryItem) = inTransaction { historyInsertAdapter.insert(item) }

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
                    val _result = query(database, _statement, false, null).use { cursor -> readLightRecipes(cursor) }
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

    override suspend fun insertRecipeCrossRefs(refs: List<RecipeListCrossRef>) {
        CoroutinesRoom.execute(database, true, ReplaceLinkListTask(this, ArrayList(refs)))
    }

    override fun pages(pageNumber: Int, type: String, pageSize: Int): Flow<ResultPage<LightRecipe>?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = ? AND pageNumber = ?", 2)
        _statement.bindString(1, type)
        _statement.bindLong(2, pageNumber.toLong())
        return CoroutinesRoom.createFlow(database, true, arrayOf("RequestPage", "RequestPageOrder", "LightRecipe", "User"), object : Callable<ResultPage<LightRecipe>?> {
            override fun call(): ResultPage<LightRecipe>? {
                database.beginTransaction()
                try {
                    val _result = query(database, _statement, false, null).use { cursor ->
                        if (!cursor.moveToFirst()) return@use null
                        val _tmpId = cursor.getString(getColumnIndexOrThrow(cursor, "id"))
                        val _tmpTotalCount = cursor.getInt(getColumnIndexOrThrow(cursor, "totalCount"))
                        val _cursorIndexOfFilters = getColumnIndexOrThrow(cursor, "filters")
                        val _tmpFilters = app.data.FiltersConverter.toFilters(if (cursor.isNull(_cursorIndexOfFilters)) null else cursor.getBlob(_cursorIndexOfFilters))
                        ResultPage(loadPageRecipes(_tmpId, pageSize), _tmpTotalCount, _tmpFilters)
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

    /** The recipes of the page in their order, at most limit of them, with their authors. */
    private fun loadPageRecipes(requestPageId: String, limit: Int): List<LightRecipe> {
        val _statement = RoomSQLiteQuery.acquire(
            "SELECT LightRecipe.* FROM RequestPageOrder INNER JOIN LightRecipe ON LightRecipe.id = RequestPageOrder.resultId WHERE RequestPageOrder.requestPageId = ? ORDER BY RequestPageOrder.`order` LIMIT ?", 2)
        _statement.bindString(1, requestPageId)
        _statement.bindLong(2, limit.toLong())
        try {
            return query(database, _statement, false, null).use { cursor -> readLightRecipes(cursor) }
        } finally {
            _statement.release()
        }
    }

    override suspend fun insertRecipe(recipe: Recipe) {
        CoroutinesRoom.execute(database, true, InsertRecipeTask(this, recipe))
    }

    override suspend fun insertSteps(steps: List<RecipeStep>) {
        CoroutinesRoom.execute(database, true, ReplaceFeedListTask(this, ArrayList(steps)))
    }

    override suspend fun insertIngredientGroup(group: IngredientGroupEntity): Long =
        inTransaction { ingredientGroupInsertAdapter.insertAndReturnId(group) }

    override suspend fun insertIngredients(ingredients: List<IngredientBundle>) {
        CoroutinesRoom.execute(database, true, SourceInsertTask(this, ArrayList(ingredients)))
    }

    override suspend fun insertEquipment(equipment: List<EquipmentBundle>) {
        CoroutinesRoom.execute(database, true, ReplaceSavedListTask(this, ArrayList(equipment)))
    }

    override suspend fun deleteRecipe(recipeId: Long) = inTransaction {
        val _stmt = deleteRecipeStatement.acquire()
        _stmt.bindLong(1, recipeId)
        try {
            _stmt.executeUpdateDelete()
        } finally {
            deleteRecipeStatement.release(_stmt)
        }
        Unit
    }

    override suspend fun updateLightRecipeTitle(recipeId: Long, title: String) {
        CoroutinesRoom.execute(database, true, NamedValueUpdateTask(this, title, recipeId))
    }

    override suspend fun mergeRecipe(recipe: Recipe) = database.transaction<Unit>(RecipeUpdateCall(this, recipe))

    override fun getRecipe(recipeId: Long): Flow<Recipe?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM Recipe WHERE id = ?", 1)
        _statement.bindLong(1, recipeId)
        return CoroutinesRoom.createFlow(database, true,
            arrayOf("Recipe", "RecipeStep", "RecipeIngredientGroup", "RecipeIngredient", "RecipeEquipment", "User"),
            object : Callable<Recipe?> {
                override fun call(): Recipe? {
                    database.beginTransaction()
                    try {
                        val _result = query(database, _statement, false, null).use { cursor ->
                            if (cursor.moveToFirst()) readRecipe(cursor) else null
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

    /** The Recipe row with its authors, steps, ingredient groups and equipment. */
    private fun readRecipe(cursor: Cursor): Recipe {
        fun index(name: String) = getColumnIndexOrThrow(cursor, name)
        fun duration(name: String) = DurationConverter.toDuration(cursor.getBlobOrNull(index(name)))
        fun real(name: String) = if (cursor.isNull(index(name))) null else cursor.getDouble(index(name))
        val id = cursor.getLong(index("id"))
        val authors = loadUsers(database, listOf(cursor.getLong(index("authorId")), cursor.getLong(index("adviceAuthorId"))).distinct())
        val advice = cursor.getStringOrNull(index("advice"))
        val servingQuantity = if (cursor.isNull(index("servingquantity"))) null else cursor.getInt(index("servingquantity"))
        val serving = Serving(cursor.getStringOrNull(index("servingsingular")), cursor.getStringOrNull(index("servingplural")), servingQuantity)
        val times = RecipeTimeDetails(
            preparationTime = duration("timeDetailspreparationTime"),
            cookingTime = duration("timeDetailscookingTime"),
            restingTime = duration("timeDetailsrestingTime"),
            fridgeTime = duration("timeDetailsfridgeTime"),
            freezingTime = duration("timeDetailsfreezingTime"),
            infuseTime = duration("timeDetailsinfuseTime"),
        )
        val nutrition = NutritionalValues(real("nutritionalcalories"), real("nutritionalproteins"), real("nutritionalcarbohydrates"), real("nutritionallipids"))
        return Recipe(
            id = id,
            title = cursor.getString(index("title")),
            url = cursor.getStringOrNull(index("url")),
            header = cursor.getStringOrNull(index("header")),
            rateTotal = cursor.getLong(index("rateTotal")),
            rateCount = cursor.getLong(index("rateCount")),
            commentsCount = cursor.getInt(index("commentsCount")),
            author = authors[cursor.getLong(index("authorId"))],
            advice = advice?.let { adviceConverter.unwrapValue(it) },
            adviceAuthor = authors[cursor.getLong(index("adviceAuthorId"))],
            cost = if (cursor.isNull(index("cost"))) null else cursor.getInt(index("cost")),
            difficulty = if (cursor.isNull(index("difficulty"))) null else cursor.getInt(index("difficulty")),
            totalTime = duration("totalTime"),
            tags = RecipeInsertAdapter.tagsJson.decodeFromString(ListSerializer(Tag.serializer()), cursor.getBlob(index("tags")).decodeToString()),
            ads = TargetingProtoConverter.toTargeting(cursor.getBlob(index("ads"))),
            date = cursor.getStringOrNull(index("date")),
            cover = readPhoto(cursor, "cover"),
            video = readVideo(cursor),
            timeDetails = times.takeIf { it.any() },
            serving = serving.takeIf { it != Serving() },
            nutritionalValues = nutrition.takeIf { it != NutritionalValues() },
            ingredientGroups = queryRows(database, "SELECT * FROM RecipeIngredientGroup WHERE recipeId = ? ORDER BY `order`", id) { group ->
                IngredientGroup(
                    group.getStringOrNull(getColumnIndexOrThrow(group, "title")),
                    queryRows(database, "SELECT * FROM RecipeIngredient WHERE ingredientGroupId = ? ORDER BY `order`", group.getLong(getColumnIndexOrThrow(group, "id"))) { row ->
                        fun text(name: String) = row.getStringOrNull(getColumnIndexOrThrow(row, name))
                        val quantity = getColumnIndexOrThrow(row, "quantity")
                        val unit = Ingredient.Unit(text("unitsingular"), text("unitplural"), text("unitabbreviation"))
                        Ingredient(
                            text("singular"), text("plural"), if (row.isNull(quantity)) null else row.getDouble(quantity),
                            text("raw"), text("alternative"), text("singularComplement"), text("pluralComplement"), text("brand"),
                            unit.takeIf { it != Ingredient.Unit() }, readPhoto(row, "image"),
                        )
                    })
            },
            equipments = queryRows(database, "SELECT * FROM RecipeEquipment WHERE recipeId = ? ORDER BY `order`", id) { row ->
                Equipment(row.getString(getColumnIndexOrThrow(row, "label")), readPhoto(row, "image"))
            },
            steps = StepList(queryRows(database, "SELECT * FROM RecipeStep WHERE recipeId = ? ORDER BY `order`", id) { row ->
                Step(
                    row.getStringOrNull(getColumnIndexOrThrow(row, "title")),
                    row.getStringOrNull(getColumnIndexOrThrow(row, "content"))?.let(::StepContent),
                    readPhoto(row, "photo"),
                )
            }),
            isSponsored = cursor.getInt(index("isSponsored")) != 0,
            canChangePortion = cursor.getInt(index("canChangePortion")) != 0,
            savedTimestamp = if (cursor.isNull(index("savedTimestamp"))) null else Instant.ofEpochMilli(cursor.getLong(index("savedTimestamp"))),
        )
    }

    override suspend fun insertPhotos(photos: List<RecipePhoto>): LongArray =
        CoroutinesRoom.execute(database, true, InsertLinkIdsTask(this, photos))

    override suspend fun insertPhotoCrossRefs(refs: List<RecipePhotoListCrossRef>) {
        CoroutinesRoom.execute(database, true, ReplaceOfflineListTask(this, ArrayList(refs)))
    }

    override suspend fun savePhotos(key: RecipePhotosKey, page: ResultPage<Photo>) =
        database.transaction<Unit>(PhotosPageSaveCall(this, key, page))

    override fun getPhotos(type: String, recipeId: Long, page: Int): Flow<ResultPage<Photo>?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?", 3)
        _statement.bindString(1, type)
        _statement.bindString(2, recipeId.toString())
        _statement.bindLong(3, page.toLong())
        return CoroutinesRoom.createFlow(database, true, arrayOf("RecipePhotoListCrossRef", "RecipePhoto", "RequestPage"), DaldaLorLoader(this, _statement))
            .map { it?.let { ResultPage(it.photos.sortedWith(ResultOrderComparator<RecipePhoto>()).mapNotNull(RecipePhoto::photo), it.page.totalCount) } }
    }

    /** Adds to each list of the map (by request page id) the photos of the page. */
    fun fillRecipePhotos(map: ArrayMap<String, ArrayList<RecipePhoto>>) {
        queryByPage(database, map.keys, "SELECT RecipePhoto.*, _junction.requestPageId FROM RecipePhotoListCrossRef AS _junction INNER JOIN RecipePhoto ON _junction.photoId = RecipePhoto.id WHERE _junction.requestPageId IN (") { row ->
            fun index(name: String) = getColumnIndexOrThrow(row, name)
            val savedTimestamp = if (row.isNull(index("savedTimestamp"))) null else Instant.ofEpochMilli(row.getLong(index("savedTimestamp")))
            row.getString(index("requestPageId")) to RecipePhoto(row.getLong(index("id")), row.getInt(index("order")), savedTimestamp, readPhoto(row, "real"))
        }.forEach { (pageId, photo) -> map[pageId]?.add(photo) }
    }

    /** Runs the block in a transaction of its own, off the main thread. */
    private suspend fun <T> inTransaction(block: () -> T): T = CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            val _result = block()
            database.setTransactionSuccessful()
            _result
        } finally {
            database.endTransaction()
        }
    })

    /** The LightRecipe rows of the cursor, with their authors. */
    private fun readLightRecipes(cursor: Cursor): List<LightRecipe> {
        val _cursorIndexOfAuthorId = getColumnIndexOrThrow(cursor, "authorId")
        val authors = loadUsers(database, generateSequence {
            if (cursor.moveToNext()) cursor.getLong(_cursorIndexOfAuthorId) else null
        }.distinct().toList())
        cursor.moveToPosition(-1)
        return generateSequence { if (cursor.moveToNext()) readLightRecipe(cursor, authors) else null }.toList()
    }

    override suspend fun savePage(requestKey: RequestKey, page: ResultPage<LightRecipe>) =
        database.transaction<Unit>(ResultPageRequestCall(this, requestKey, page))

    override suspend fun savePage(requestKey: FixedDataRequestKey, page: ResultReceitasDoDiaPage) =
        database.transaction<Unit>(ReceitasDoDiaCall(this, requestKey, page))

    override suspend fun save(recipe: LightRecipe) = database.transaction<Unit>(LightRecipeCall(this, recipe))
}
