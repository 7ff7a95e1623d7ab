/*
 * Deletes the stored request pages of type recipePhoto through the DAO.
 */
package app.recipe.store

import app.articles2.RequestPageDao

class RecipePhotoSyncCoroutine(
    private val source: RequestPageDao
) {
    suspend operator fun invoke() {
        source.deleteByType("recipePhoto")
    }
}
