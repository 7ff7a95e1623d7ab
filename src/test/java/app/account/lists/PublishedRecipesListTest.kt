/*
 * Checks, against the test backend, that a signed-in member's published recipes load into
 * PublishedRecipesListViewModel and that opening one through RecipeOpenHandler passes the whole
 * loaded list along. UserApi is built from the backend rule and AuthManager logs in with it. The
 * store created from both feeds the view model, and the test waits for it to finish loading. It
 * then invokes the handler on one recipe and captures what the handler hands to its callback.
 */
package app.account.lists

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import accountstore.PublishedRecipesStoreFactory
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublishedRecipesListTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun theMembersPublishedRecipesLoadAndATapOpensOneWithTheWholeList() = runBlocking {
        val api = backend.api(context, UserApi::class.java)
        val auth = AuthManager(context, PreferencesAuthStorage(context), api, TestBackend.json)
        // Login happens before the store and model are built, so the load that the model begins
        // runs as the signed-in member.
        auth.login("chef@example.org", "chef-pass")
        val model = PublishedRecipesListViewModel(PublishedRecipesStoreFactory.create(context, api, auth))
        // Both conditions are awaited: loading must have ended and the list must hold items, so
        // recipes[1] below exists only if the backend returns at least two recipes.
        awaitUntil { !model.isLoading && model.publishedRecipeList.value.isNotEmpty() }
        val recipes = model.publishedRecipeList.value
        assertEquals(true, recipes.any { it.title == "Tomato soup" })

        // the grid's cell hands a tap on a recipe to this handler
        var opened: ItemInfo.Multiple<AbstractRecipe>? = null
        // Index 1 rather than 0 makes the id check below prove that the tapped recipe is passed
        // on, not just the first one of the list.
        RecipeOpenHandler({ opened = it }, model).invoke(recipes[1])
        // The cast makes the test fail if the handler passes another ItemInfo kind or never calls
        // back and leaves opened null.
        val info = opened as ItemInfo.Multiple.Fixed.Data
        assertEquals(recipes[1].id, info.id)
        // The passed data holds every loaded recipe in the model's order, not only the tapped one.
        assertEquals(recipes.map { it.id }, info.loadedData.map { it.id })
    }
}
