/*
 * Room-style storage for recipes, their ratings, search history, request result pages and photos.
 * Writes take one of three routes: a task or call object passed to CoroutinesRoom.execute, one
 * passed to database.transaction, or a block run through inTransaction. The statement objects they
 * use are built once per instance in the fields below, most of them as JVM fields so the tasks can
 * read them by name. Reads go through queryRows, observe or createFlow and rebuild nested models,
 * such as a full Recipe with its authors, ingredient groups, equipment and steps, each child list
 * ordered by its order column.
 */
package app.articles2

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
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
    /**
     * The same database under two more names: InsertEquipmentTask, InsertStepsTask and the photo
     * and cross-ref tasks read _db, InsertUsersTask reads __db, and ClearRatingsTask reads
     * database.
     */
    @JvmField val _db: Database = database
    @JvmField val __db: Database = database
    @JvmField internal val userInsertAdapter = UserInserter(database)
    @JvmField internal val lightRecipeInsertAdapter = LightRecipeInsertAdapter(database)
    /**
     * Private: only insertRating uses it, through inTransaction.
     */
    private val recipeRatingInsertAdapter = RecipeRatingInserter(database)
    @JvmField internal val ratingUpdateAdapter = RecipeRatingUpdater(database)
    /**
     * ClearRatingsTask acquires this statement, runs it without arguments and releases it after
     * ending its transaction.
     */
    @JvmField internal val ratingsDeleteAdapter = AllRecipeRatingsDeleter(database)
    private val historyInsertAdapter = SearchHistoryItemInserter(database)
    /**
     * Run by deleteHistoryOlderThan through runWith, with the cut-off time as its one argument.
     */
    private val deleteOldHistoryStatement = OldSearchHistoryDeleter(database)
    @JvmField internal val listCrossRefInsertAdapter = RecipeListCrossRefInserter(database)
    @JvmField internal val recipeInsertAdapter = RecipeInsertAdapter(database)
    /**
     * Run by deleteRecipe through runWith, with the recipe id.
     */
    private val deleteRecipeStatement = RecipeDeleter(database)
    @JvmField internal val stepInsertAdapter = RecipeStepInserter(database)
    private val ingredientGroupInsertAdapter = RecipeIngredientGroupInserter(database)
    @JvmField internal val ingredientAdapter = RecipeIngredientInserter(database)
    @JvmField internal val equipmentInsertAdapter = RecipeEquipmentInserter(database)
    @JvmField internal val titleUpdateAdapter = LightRecipeTitleUpdater(database)
    @JvmField internal val photoInsertAdapter = RecipePhotoInserter(database)
    @JvmField internal val photoListCrossRefInsertAdapter = RecipePhotoListCrossRefInserter(database)
    /**
     * Fetched from the database's registered type converters the first time a recipe with advice
     * is read; the !! throws if no converter of that class is registered.
     */
    private val adviceConverter by lazy { database.getTypeConverter(AdviceConverter::class.java)!! }

    override suspend fun insertUsers(users: List<User>) {
        // InsertUsersTask writes the whole list with one insert call inside one transaction.
        CoroutinesRoom.execute(database, true, InsertUsersTask(this, users))
    }

    override suspend fun insertLightRecipes(recipes: List<LightRecipe>) {
        CoroutinesRoom.execute(database, true, ReplaceIndexListTask(this, recipes))
    }

    /**
     * ListSaveCall gets its own copy of the list and runs inside one database transaction.
     */
    override suspend fun insertRecipes(recipes: List<LightRecipe>) =
        database.transaction<Unit>(ListSaveCall(this, ArrayList(recipes)))

    /**
     * Null when the recipe has no rating row.
     */
    override suspend fun getRating(recipeId: Long): RecipeRating? =
        database.read { queryRows(database, "SELECT * FROM RecipeRating WHERE recipeId = ?", recipeId, block = ::readRating).firstOrNull() }

    override fun observeRatingValue(recipeId: Long): Flow<Int?> =
        observe(database, arrayOf("RecipeRating"), "SELECT rating FROM RecipeRating WHERE recipeId = ?", recipeId, inTransaction = false) {
            // Null both when there is no rating row and when its rating column is NULL.
            if (it.moveToFirst() && !it.isNull(0)) it.getInt(0) else null
        }

    override suspend fun insertRating(rating: RecipeRating) = inTransaction { recipeRatingInsertAdapter.insert(rating) }

    override suspend fun updateRating(recipeId: Long, rating: Int, ratedAt: Instant?) {
        // UpdateRatingTask takes its arguments in the order rating, ratedAt, recipeId.
        CoroutinesRoom.execute(database, true, UpdateRatingTask(this, rating, ratedAt, recipeId))
    }

    override suspend fun markTracked(recipeIds: LongArray) {
        CoroutinesRoom.execute(database, true, RatingTrackCall(this, recipeIds))
    }

    override suspend fun getUntracked(): Array<RecipeRating> =
        database.read { queryRows(database, "SELECT * FROM RecipeRating WHERE tracked = ?", 0, block = ::readRating).toTypedArray() }

    /**
     * tracked reads any non-zero value as true; a NULL timestamp gives a null Instant.
     */
    private fun readRating(row: Cursor) = RecipeRating(
        row.getLong(getColumnIndexOrThrow(row, "recipeId")),
        row.getInt(getColumnIndexOrThrow(row, "rating")),
        row.getInt(getColumnIndexOrThrow(row, "tracked")) != 0,
        row.getInstantOrNull(getColumnIndexOrThrow(row, "timestamp")),
    )

    override suspend fun clearRatings() {
        CoroutinesRoom.execute(database, true, ClearRatingsTask(this))
    }

    /**
     * Returns the RecipeRating that RepoTransactionFunction produces, inside one transaction.
     */
    override suspend fun saveRating(rating: RecipeRating): RecipeRating =
        database.transaction(RepoTransactionFunction(this, rating))

    override suspend fun insertHistoryItem(item: SearchHistoryItem) = inTransaction { historyInsertAdapter.insert(item) }

    override suspend fun getOldestKeptHistoryTime(): Instant? =
        database.read { queryRows(database, "SELECT MIN(timestamp) FROM LimitedHistoryTimestamp") { it.getInstantOrNull(0) }.firstOrNull() }

    /**
     * The cut-off is bound as epoch milliseconds.
     */
    override suspend fun deleteHistoryOlderThan(time: Instant) = deleteOldHistoryStatement.runWith(time.toEpochMilli())

    /**
     * Newest history entry first; an entry whose recipe has no LightRecipe row drops out of the
     * inner join.
     */
    override fun observeSearchHistory(): Flow<List<LightRecipe>> = observe(database, arrayOf("SearchHistoryItem", "LightRecipe", "User"),
        "SELECT LightRecipe.* FROM SearchHistoryItem INNER JOIN LightRecipe ON LightRecipe.id = SearchHistoryItem.recipeId ORDER BY SearchHistoryItem.timestamp DESC",
        read = ::readLightRecipes)

    override suspend fun insertRecipeCrossRefs(refs: List<RecipeListCrossRef>) {
        CoroutinesRoom.execute(database, true, InsertRecipeCrossRefsTask(this, ArrayList(refs)))
    }

    /**
     * Null when no RequestPage row matches type and pageNumber; otherwise up to pageSize recipes
     * in their stored order, with the totalCount column and the filters decoded from their blob,
     * which may be NULL.
     */
    override fun pages(pageNumber: Int, type: String, pageSize: Int): Flow<ResultPage<LightRecipe>?> = observe(database,
        arrayOf("RequestPage", "RequestPageOrder", "LightRecipe", "User"), "SELECT * FROM RequestPage WHERE type = ? AND pageNumber = ?", type, pageNumber) { cursor ->
        if (!cursor.moveToFirst()) null else ResultPage(
            loadPageRecipes(cursor.getString(getColumnIndexOrThrow(cursor, "id")), pageSize),
            cursor.getInt(getColumnIndexOrThrow(cursor, "totalCount")),
            app.data.FiltersConverter.toFilters(cursor.getBlobOrNull(getColumnIndexOrThrow(cursor, "filters"))),
        )
    }

    /** The recipes of the page in their order, at most limit of them, with their authors. */
    private fun loadPageRecipes(requestPageId: String, limit: Int): List<LightRecipe> = database.query(
        "SELECT LightRecipe.* FROM RequestPageOrder INNER JOIN LightRecipe ON LightRecipe.id = RequestPageOrder.resultId WHERE RequestPageOrder.requestPageId = ? ORDER BY RequestPageOrder.`order` LIMIT ?",
        arrayOf(requestPageId, limit)).use(::readLightRecipes)

    override suspend fun insertRecipe(recipe: Recipe) {
        CoroutinesRoom.execute(database, true, InsertRecipeTask(this, recipe))
    }

    override suspend fun insertSteps(steps: List<RecipeStep>) {
        // The steps are copied into an ArrayList, the type InsertStepsTask takes, and written in
        // one insert call.
        CoroutinesRoom.execute(database, true, InsertStepsTask(this, ArrayList(steps)))
    }

    /**
     * Returns the row id given to the group, inside a transaction of its own.
     */
    override suspend fun insertIngredientGroup(group: IngredientGroupEntity): Long =
        inTransaction { ingredientGroupInsertAdapter.insertAndReturnId(group) }

    override suspend fun insertIngredients(ingredients: List<IngredientBundle>) {
        CoroutinesRoom.execute(database, true, SourceInsertTask(this, ArrayList(ingredients)))
    }

    override suspend fun insertEquipment(equipment: List<EquipmentBundle>) {
        CoroutinesRoom.execute(database, true, InsertEquipmentTask(this, ArrayList(equipment)))
    }

    /**
     * Runs the delete statement with the recipe id as its one argument, in its own transaction.
     */
    override suspend fun deleteRecipe(recipeId: Long) = deleteRecipeStatement.runWith(recipeId)

    override suspend fun updateLightRecipeTitle(recipeId: Long, title: String) {
        CoroutinesRoom.execute(database, true, UpdateTitleTask(this, title, recipeId))
    }

    /**
     * RecipeUpdateCall runs inside one transaction.
     */
    override suspend fun mergeRecipe(recipe: Recipe) = database.transaction<Unit>(RecipeUpdateCall(this, recipe))

    /**
     * Null while there is no Recipe row with this id.
     */
    override fun getRecipe(recipeId: Long): Flow<Recipe?> = observe(database,
        arrayOf("Recipe", "RecipeStep", "RecipeIngredientGroup", "RecipeIngredient", "RecipeEquipment", "User"),
        "SELECT * FROM Recipe WHERE id = ?", recipeId) { if (it.moveToFirst()) readRecipe(it) else null }

    /** The Recipe row with its authors, steps, ingredient groups and equipment. */
    private fun readRecipe(cursor: Cursor): Recipe {
        // Local helpers: index looks up a column or throws, duration decodes a blob column with
        // DurationConverter, and real reads NULL as null instead of 0.0.
        fun index(name: String) = getColumnIndexOrThrow(cursor, name)
        fun duration(name: String) = DurationConverter.toDuration(cursor.getBlobOrNull(index(name)))
        fun real(name: String) = if (cursor.isNull(index(name))) null else cursor.getDouble(index(name))
        val id = cursor.getLong(index("id"))
        // The author and the advice author are fetched in one loadUsers call; distinct keeps one
        // id from being asked for twice, and both are then looked up in the returned map.
        val authors = loadUsers(database, listOf(cursor.getLong(index("authorId")), cursor.getLong(index("adviceAuthorId"))).distinct())
        val advice = cursor.getStringOrNull(index("advice"))
        // Serving is built from three nullable columns; it becomes null on the recipe when it
        // equals an empty Serving().
        val serving = Serving(cursor.getStringOrNull(index("servingsingular")), cursor.getStringOrNull(index("servingplural")), cursor.getIntOrNull(index("servingquantity")))
        // Six durations; timeDetails is null unless any() holds for them.
        val times = RecipeTimeDetails(
            preparationTime = duration("timeDetailspreparationTime"),
            cookingTime = duration("timeDetailscookingTime"),
            restingTime = duration("timeDetailsrestingTime"),
            fridgeTime = duration("timeDetailsfridgeTime"),
            freezingTime = duration("timeDetailsfreezingTime"),
            infuseTime = duration("timeDetailsinfuseTime"),
        )
        // Each nutritional value stays null for a NULL column; the whole group becomes null when
        // it equals NutritionalValues().
        val nutrition = NutritionalValues(real("nutritionalcalories"), real("nutritionalproteins"), real("nutritionalcarbohydrates"), real("nutritionallipids"))
        // Child lists are queried per recipe and ordered by their order column; tags are decoded
        // as JSON from the blob's UTF-8 text with the same tagsJson instance that
        // RecipeInsertAdapter holds.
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
            cost = cursor.getIntOrNull(index("cost")),
            difficulty = cursor.getIntOrNull(index("difficulty")),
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
                        // The quantity is read as a Double, or null when the column is NULL.
                        val quantity = getColumnIndexOrThrow(row, "quantity")
                        // The unit becomes null on the ingredient when it equals
                        // Ingredient.Unit().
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
            savedTimestamp = cursor.getInstantOrNull(index("savedTimestamp")),
        )
    }

    /**
     * Returns the new row ids in the order of photos, from insertAndReturnIdsArray inside one
     * transaction.
     */
    override suspend fun insertPhotos(photos: List<RecipePhoto>): LongArray =
        CoroutinesRoom.execute(database, true, InsertPhotosTask(this, photos))

    override suspend fun insertPhotoCrossRefs(refs: List<RecipePhotoListCrossRef>) {
        CoroutinesRoom.execute(database, true, InsertPhotoCrossRefsTask(this, ArrayList(refs)))
    }

    override suspend fun savePhotos(key: RecipePhotosKey, page: ResultPage<Photo>) =
        database.transaction<Unit>(PhotosPageSaveCall(this, key, page))

    override fun getPhotos(type: String, recipeId: Long, page: Int): Flow<ResultPage<Photo>?> {
        // Three placeholders; the recipe id is bound as text because it goes into the key column.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?", 3)
        _statement.bindString(1, type)
        _statement.bindString(2, recipeId.toString())
        _statement.bindLong(3, page.toLong())
        // createFlow runs the loader again when any of the three tables changes; the photos are
        // then sorted with ResultOrderComparator, and those whose photo is null are dropped.
        return CoroutinesRoom.createFlow(database, true, arrayOf("RecipePhotoListCrossRef", "RecipePhoto", "RequestPage"), DaldaLorLoader(this, _statement))
            .map { it?.let { ResultPage(it.photos.sortedWith(ResultOrderComparator<RecipePhoto>()).mapNotNull(RecipePhoto::photo), it.page.totalCount) } }
    }

    /** Adds to each list of the map (by request page id) the photos of the page. */
    fun fillRecipePhotos(map: ArrayMap<String, ArrayList<RecipePhoto>>) {
        // The page ids of the map fill the IN list; the query also returns the junction's
        // requestPageId so each row can be routed to its list.
        queryByIds(database, map.keys, "SELECT RecipePhoto.*, _junction.requestPageId FROM RecipePhotoListCrossRef AS _junction INNER JOIN RecipePhoto ON _junction.photoId = RecipePhoto.id WHERE _junction.requestPageId IN (") { row ->
            fun index(name: String) = getColumnIndexOrThrow(row, name)
            // Photos are read from the columns under the real prefix; a row whose page id is not a
            // key of the map is skipped by map[pageId]?.
            row.getString(index("requestPageId")) to RecipePhoto(row.getLong(index("id")), row.getInt(index("order")), row.getInstantOrNull(index("savedTimestamp")), readPhoto(row, "real"))
        }.forEach { (pageId, photo) -> map[pageId]?.add(photo) }
    }

    /** Runs the block in a transaction of its own, off the main thread. */
    private suspend fun <T> inTransaction(block: () -> T): T =
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable(block)) })

    /** Runs the statement on this argument in a transaction of its own. */
    private suspend fun SharedSQLiteStatement.runWith(argument: Long) = inTransaction {
        // The shared statement is handed back in finally even when the update throws, so later
        // calls can acquire it again.
        val _stmt = acquire()
        // The argument fills the statement's one placeholder.
        _stmt.bindLong(1, argument)
        try {
            _stmt.executeUpdateDelete()
        } finally {
            release(_stmt)
        }
        // Unit makes the block return Unit whatever count executeUpdateDelete gives.
        Unit
    }

    /** The LightRecipe rows of the cursor, with their authors. */
    private fun readLightRecipes(cursor: Cursor): List<LightRecipe> {
        // The cursor is read twice: the first pass collects each distinct authorId so all authors
        // come from one loadUsers call.
        val _cursorIndexOfAuthorId = getColumnIndexOrThrow(cursor, "authorId")
        val authors = loadUsers(database, generateSequence {
            if (cursor.moveToNext()) cursor.getLong(_cursorIndexOfAuthorId) else null
        }.distinct().toList())
        // Rewinds to before the first row; without it the second pass would find no rows and
        // return an empty list.
        cursor.moveToPosition(-1)
        // The second pass builds each LightRecipe, taking its author from the loaded map.
        return generateSequence { if (cursor.moveToNext()) readLightRecipe(cursor, authors) else null }.toList()
    }

    /**
     * ResultPageRequestCall saves the page under its request key in one transaction.
     */
    override suspend fun savePage(requestKey: RequestKey, page: ResultPage<LightRecipe>) =
        database.transaction<Unit>(ResultPageRequestCall(this, requestKey, page))

    /**
     * The fixed-data overload goes through ReceitasDoDiaCall, also in one transaction.
     */
    override suspend fun savePage(requestKey: FixedDataRequestKey, page: ResultReceitasDoDiaPage) =
        database.transaction<Unit>(ReceitasDoDiaCall(this, requestKey, page))

    /**
     * LightRecipeCall runs in one transaction.
     */
    override suspend fun save(recipe: LightRecipe) = database.transaction<Unit>(LightRecipeCall(this, recipe))
}
