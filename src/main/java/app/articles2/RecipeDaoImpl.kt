package app.articles2

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.User
import java.util.concurrent.Callable

/**
 * What Room generates for RecipeRepository: each statement object is made once and reused.
 */
class RecipeDaoImpl(@JvmField val database: RoomDatabase) : RecipeRepository() {
    private val userInsertAdapter = UserInserter(database)
    private val lightRecipeInsertAdapter = LightRecipeInsertAdapter(database)

    override suspend fun insertUsers(users: List<User>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                userInsertAdapter.insert(users)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertLightRecipes(recipes: List<LightRecipe>) {
        CoroutinesRoom.execute(database, true, Callable {
            database.beginTransaction()
            try {
                lightRecipeInsertAdapter.insert(recipes)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun insertRecipes(recipes: List<LightRecipe>) =
        database.withTransaction { super.insertRecipes(recipes) }
}
