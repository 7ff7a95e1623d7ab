/*
 * Exercises the recipe side of recipeDao, used as RecipeRepository, on an in-memory database.
 * mergeRecipe stores a full Recipe and getRecipe reads it back as a flow. savePage and pages store
 * listed LightRecipe pages by key, and savePhotos and getPhotos store pages of a recipe's photos.
 * The second test depends on call order: a page listing recipe 7 is saved first, then two merges
 * change that recipe's steps and title.
 */
package app.articles2

import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.db.InMemoryDatabase
import com.gardenor.food.model.Advice
import com.gardenor.food.model.Equipment
import com.gardenor.food.model.Ingredient
import com.gardenor.food.model.IngredientGroup
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NutritionalValues
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.RecipeTimeDetails
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.Serving
import com.gardenor.food.model.Step
import com.gardenor.food.model.StepContent
import com.gardenor.food.model.StepList
import com.gardenor.food.model.Tag
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RecipePhotosKey
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecipeDetailsTest {
    @get:Rule val db = InMemoryDatabase()
    private val dao: RecipeRepository = db.database.recipeDao()

    /**
     * Every recipe built here has id 7 and varies only in steps and title, so repeated merges hit
     * the same recipe.
     */
    private fun recipe(steps: List<String>, title: String = "Apple tart") = Recipe(
        id = 7,
        title = title,
        url = "https://recipes/7",
        author = User(1, nickname = "chef"),
        advice = Advice("Serve <b>warm</b>", "Serve warm"),
        adviceAuthor = User(2, nickname = "critic"),
        totalTime = Duration.ofMinutes(50),
        tags = listOf(Tag(3, "dessert", "Dessert")),
        ads = mapOf("course" to AdsTargetingValue.List(listOf("dessert", "tart"))),
        cover = Photo(url = "https://img/7.jpg", width = 800),
        video = Video(70, dailymotionId = "x7", duration = Duration.ofSeconds(95)),
        timeDetails = RecipeTimeDetails(preparationTime = Duration.ofMinutes(20), cookingTime = Duration.ofMinutes(30)),
        serving = Serving("person", "persons", 6),
        nutritionalValues = NutritionalValues(calories = 320.5),
        ingredientGroups = listOf(
            IngredientGroup("Dough", listOf(Ingredient("flour", quantity = 250.0, unit = Ingredient.Unit("gram", "grams", "g")))),
            IngredientGroup("Filling", listOf(Ingredient("apple", "apples", 4.0, image = Photo(url = "https://img/apple.png")))),
        ),
        equipments = listOf(Equipment("Tart pan")),
        steps = StepList(steps.map { Step(content = StepContent(it)) }),
    )

    @Test
    fun aRecipeReadsBackWithItsStepsIngredientsAndEquipment() = runBlocking {
        dao.mergeRecipe(recipe(listOf("Make the dough", "Slice the apples", "Bake")))

        val stored = dao.getRecipe(7).first()!!
        // The recipe's author and its advice author are separate users, and both are resolved on
        // read.
        assertEquals("chef" to "critic", stored.author?.nickname to stored.adviceAuthor?.nickname)
        assertEquals("Serve <b>warm</b>", stored.advice?.originalContent)
        assertEquals("Serve warm", stored.advice?.content.toString())
        assertEquals(listOf("Dessert"), stored.tags.map { it.title })
        assertEquals(mapOf("course" to AdsTargetingValue.List(listOf("dessert", "tart"))), stored.ads)
        assertEquals(Photo(url = "https://img/7.jpg", width = 800), stored.cover)
        assertEquals("x7" to Duration.ofSeconds(95), stored.video?.dailymotionId to stored.video?.duration)
        assertEquals(Duration.ofMinutes(50), stored.totalTime)
        assertEquals(RecipeTimeDetails(preparationTime = Duration.ofMinutes(20), cookingTime = Duration.ofMinutes(30)), stored.timeDetails)
        assertEquals(Serving("person", "persons", 6), stored.serving)
        assertEquals(NutritionalValues(calories = 320.5), stored.nutritionalValues)
        // The expected groups come from a recipe built with no steps, since steps do not change
        // the ingredient groups. One equality check covers units, plural names, quantities and
        // images.
        assertEquals(recipe(emptyList()).ingredientGroups, stored.ingredientGroups)
        assertEquals(listOf(Equipment("Tart pan")), stored.equipments)
        // Steps keep their order, and source is the text that was passed to StepContent.
        assertEquals(listOf("Make the dough", "Slice the apples", "Bake"), stored.steps.map { it.content?.source })
        // An id never merged emits null.
        assertNull(dao.getRecipe(8).first())
    }

    @Test
    fun mergingAgainReplacesTheStepsAndRetitlesTheListedRecipe() = runBlocking {
        // The page lists recipe 7 under the title "Tart" before any merge.
        dao.savePage(FixedDataRequestKey("todayRecipes"), ResultPage(listOf(LightRecipe(7, "Tart", authorId = 1))))
        dao.mergeRecipe(recipe(listOf("Make the dough", "Bake")))
        dao.mergeRecipe(recipe(listOf("Bake"), title = "Quick apple tart"))

        // Only "Bake" remains, so a merge replaces the steps; if it appended them, three steps
        // would be listed.
        assertEquals(listOf("Bake"), dao.getRecipe(7).first()!!.steps.map { it.content?.source })
        // The listed page now shows the new title, so a merge updates the same recipe the page
        // refers to.
        assertEquals(listOf("Quick apple tart"), dao.pages(0, "todayRecipes", 20).first()!!.items.map { it.title })
    }

    @Test
    fun aPageOfTheRecipesPhotosReadsBackInOrder() = runBlocking {
        val key = RecipePhotosKey(page = 1, recipeId = 7)
        // totalCount is 5 although only two photos are saved, so the count is kept as given and
        // not derived from the items.
        dao.savePhotos(key, ResultPage(listOf(Photo(url = "https://img/b.jpg"), Photo(url = "https://img/a.jpg")), totalCount = 5))

        // The key's type, the recipe id and the page number select the page that was saved.
        val page = dao.getPhotos(key.getType(), 7, 1).first()!!
        assertEquals(listOf("https://img/b.jpg", "https://img/a.jpg"), page.items.map { it.url })
        assertEquals(5, page.totalCount)
        // Page 2 was never saved, so it emits null.
        assertNull(dao.getPhotos(key.getType(), 7, 2).first())
    }
}
