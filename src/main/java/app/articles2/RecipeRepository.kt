package app.articles2

import app.article2.RecipeRating
import com.gardenor.food.db.Database
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultReceitasDoDiaPage
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.store.RequestKey
import entities.EquipmentBundle
import entities.IngredientBundle
import entities.IngredientGroupEntity
import entities.RecipeListCrossRef
import entities.RecipePhoto
import entities.RecipePhotoListCrossRef
import entities.RecipeStep
import entities.SearchHistoryItem
import wq.RequestPage
import wq.RequestPageOrder
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.User
import java.time.Instant
import kotlinx.coroutines.flow.Flow

/**
 * The recipe cache: recipes and their authors (tables `LightRecipe` and `User`), full recipes with
 * their steps, ingredients and equipment (`Recipe` and its tables), the pages of members' photos of
 * a recipe (`RecipePhoto`, `RecipePhotoListCrossRef`), the cached pages
 * of recipes (through the page tables of requestDao and `RecipeListCrossRef`), the user's
 * ratings (`RecipeRating`), and the search history (`SearchHistoryItem`, of which the view
 * `LimitedHistoryTimestamp` holds the ten latest times). RecipeDaoImpl is its Room implementation.
 */
abstract class RecipeRepository(database: Database) {

    val requestDao = database.requestDao()

    abstract suspend fun insertUsers(users: List<User>)

    abstract suspend fun insertLightRecipes(recipes: List<LightRecipe>)

    /** Stores the recipes with their authors (in a transaction). */
    abstract suspend fun insertRecipes(recipes: List<LightRecipe>)

    abstract suspend fun getRating(recipeId: Long): RecipeRating?

    /** The stored rating value of the recipe, null while it has none. */
    abstract fun observeRatingValue(recipeId: Long): Flow<Int?>

    abstract suspend fun insertRating(rating: RecipeRating)

    /** Sets the rating and its time, leaving tracked as it is. */
    abstract suspend fun updateRating(recipeId: Long, rating: Int, ratedAt: Instant?)

    abstract suspend fun markTracked(recipeIds: LongArray)

    /** The ratings not yet tracked. */
    abstract suspend fun getUntracked(): Array<RecipeRating>

    abstract suspend fun clearRatings()

    /**
     * Stores the rating (in a transaction) and returns it as stored: a recipe rated before keeps
     * its tracked flag, so it is not tracked twice.
     */
    abstract suspend fun saveRating(rating: RecipeRating): RecipeRating

    abstract suspend fun insertHistoryItem(item: SearchHistoryItem)

    /** The oldest of the ten latest times of the search history, null while it is empty. */
    abstract suspend fun getOldestKeptHistoryTime(): Instant?

    abstract suspend fun deleteHistoryOlderThan(time: Instant)

    /** The recipes of the search history, the latest opened first. */
    abstract fun observeSearchHistory(): Flow<List<LightRecipe>>

    /** Adds the recipe to the search history (in a transaction), which keeps its ten latest. */
    abstract suspend fun save(recipe: LightRecipe)

    abstract suspend fun insertRecipeCrossRefs(refs: List<RecipeListCrossRef>)

    /**
     * The recipes of the stored page of this type and number, in their order and at most
     * pageSize of them; null while no such page is stored.
     */
    abstract fun pages(pageNumber: Int, type: String, pageSize: Int): Flow<ResultPage<LightRecipe>?>

    /** Stores the page of recipes under its request key, in place of its earlier copy (in a transaction). */
    abstract suspend fun savePage(requestKey: RequestKey, page: ResultPage<LightRecipe>)

    /** Stores the recipes of the day as the single page of their key (in a transaction). */
    abstract suspend fun savePage(requestKey: FixedDataRequestKey, page: ResultReceitasDoDiaPage)

    abstract suspend fun insertRecipe(recipe: Recipe)

    abstract suspend fun deleteRecipe(recipeId: Long)

    abstract suspend fun insertSteps(steps: List<RecipeStep>)

    /** Returns the id the group was given. */
    abstract suspend fun insertIngredientGroup(group: IngredientGroupEntity): Long

    abstract suspend fun insertIngredients(ingredients: List<IngredientBundle>)

    abstract suspend fun insertEquipment(equipment: List<EquipmentBundle>)

    abstract suspend fun updateLightRecipeTitle(recipeId: Long, title: String)

    /** The stored full recipe with its authors, steps, ingredients and equipment; null while there is none. */
    abstract fun getRecipe(recipeId: Long): Flow<Recipe?>

    /**
     * Stores the full recipe in place of its earlier copy (whose steps, ingredients and equipment
     * go with it), with its authors, and gives its title to the recipe in the lists (in a
     * transaction).
     */
    abstract suspend fun mergeRecipe(recipe: Recipe)

    /** Returns the ids the photos were given, in order. */
    abstract suspend fun insertPhotos(photos: List<RecipePhoto>): LongArray

    abstract suspend fun insertPhotoCrossRefs(refs: List<RecipePhotoListCrossRef>)

    /** The photos of the stored page of this recipe, in order; null while no such page is stored. */
    abstract fun getPhotos(type: String, recipeId: Long, page: Int): Flow<ResultPage<Photo>?>

    /** Stores the page of the recipe's photos under its key, in place of its earlier copy (in a transaction). */
    abstract suspend fun savePhotos(key: RecipePhotosKey, page: ResultPage<Photo>)

    /** The bodies of the transaction methods, which RecipeDaoImpl's transaction calls run. */
    companion object {
        @JvmStatic
        suspend fun RecipeRepository.saveRecipes(recipes: List<LightRecipe>) {
            insertUsers(recipes.mapNotNull { it.author })
            insertLightRecipes(recipes)
        }

        @JvmStatic
        suspend fun RecipeRepository.saveRating(rating: RecipeRating): RecipeRating {
            val stored = getRating(rating.recipeId)
            if (stored == null) {
                insertRating(rating)
                return rating
            }
            updateRating(rating.recipeId, rating.rating, rating.ratedAt)
            return stored.copy(rating = rating.rating, ratedAt = rating.ratedAt)
        }

        @JvmStatic
        suspend fun RecipeRepository.storeLightRecipe(recipe: LightRecipe) {
            insertRecipes(listOf(recipe))
            insertHistoryItem(SearchHistoryItem(recipe.id, Instant.now()))
            getOldestKeptHistoryTime()?.let { deleteHistoryOlderThan(it) }
        }

        @JvmStatic
        suspend fun RecipeRepository.storeResultPage(requestKey: RequestKey, page: ResultPage<LightRecipe>) {
            insertRecipes(page.items)
            val requestPage = RequestPage(requestKey, page.totalCount, page.filters)
            requestDao.insertRequestPage(requestPage)
            insertRecipeCrossRefs(page.items.map { RecipeListCrossRef(requestPage.pageId, it.id) })
            requestDao.insertPageOrders(ArrayList(page.items.mapIndexed { index, recipe ->
                RequestPageOrder(requestPage.pageId, recipe.id, index, "recipe")
            }))
        }

        @JvmStatic
        suspend fun RecipeRepository.storeReceitasDoDiaPage(requestKey: RequestKey, page: ResultReceitasDoDiaPage) =
            savePage(requestKey, ResultPage(page.items, page.totalCount))

        @JvmStatic
        suspend fun RecipeRepository.updateRecipe(recipe: Recipe) {
            insertUsers(listOfNotNull(recipe.author, recipe.adviceAuthor))
            deleteRecipe(recipe.id)
            insertRecipe(recipe)
            insertSteps(recipe.steps.mapIndexed { index, step -> RecipeStep(recipeId = recipe.id, order = index, step = step) })
            recipe.ingredientGroups.forEachIndexed { index, group ->
                val groupId = insertIngredientGroup(IngredientGroupEntity(recipeId = recipe.id, title = group.title, order = index))
                insertIngredients(group.ingredients.mapIndexed { position, ingredient ->
                    IngredientBundle(ingredientGroupId = groupId, order = position, ingredient = ingredient)
                })
            }
            insertEquipment(recipe.equipments.mapIndexed { index, equipment ->
                EquipmentBundle(recipeId = recipe.id, order = index, equipment = equipment)
            })
            updateLightRecipeTitle(recipe.id, recipe.title)
        }

        @JvmStatic
        suspend fun RecipeRepository.savePhotosPage(key: RecipePhotosKey, page: ResultPage<Photo>) {
            val now = Instant.now()
            val photoIds = insertPhotos(page.items.mapIndexed { index, photo -> RecipePhoto(order = index, savedTimestamp = now, photo = photo) })
            val requestPage = RequestPage(key, page.totalCount, page.filters)
            requestDao.insertRequestPage(requestPage)
            insertPhotoCrossRefs(photoIds.map { RecipePhotoListCrossRef(requestPage.pageId, it) })
        }
    }
}
