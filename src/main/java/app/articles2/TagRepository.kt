/*
 * Replaces stored tags and stores the recipes and articles they contain, along with link rows and
 * per-tag order rows. Subclasses supply the storage operations; the companion's insertTags puts
 * them in order. That order is: clear the given tags, insert them, then store contents followed by
 * their links, and write the order rows last. saveTags calls that companion function with this
 * instance.
 */
package app.articles2

import com.gardenor.food.db.Database
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import app.article2.ContentType
import com.gardenor.food.model.Tag
import wq.ArticleTagLink
import wq.RecipeTagLink
import wq.TagContentOrder

abstract class TagRepository(
    database: Database
) {
    /**
     * Despite its name, recipeDao holds the article DAO and is used below only to insert articles.
     */
    val recipeDao: ArticleDao = database.articleDao()
    /**
     * savedDao holds the recipe DAO and is used below only to insert recipes.
     */
    val savedDao: RecipeRepository = database.recipeDao()

    abstract suspend fun insertArticleLinks(toSave: List<ArticleTagLink>)

    abstract suspend fun insertTagLinks(toSave: List<TagContentOrder>)

    abstract suspend fun insertRecipeLinks(toSave: List<RecipeTagLink>)

    abstract suspend fun clearTags(toClear: List<Tag>)

    abstract suspend fun insertTags(toSave: List<Tag>)

    open suspend fun saveTags(tags: List<Tag>) = insertTags(this, tags)

    companion object {
        /** The body of saveTags, which ListDispatchCall runs. */
        @JvmStatic
        suspend fun insertTags(dao: TagRepository, tags: List<Tag>) = with(dao) body@{
            // Old data for these tags is cleared before the tags are inserted again. Inside
            // with(dao), this one-argument call resolves to the abstract member, not to this
            // companion function.
            clearTags(tags)
            insertTags(tags)

            // This also returns for an empty list, since all is true when there are no tags. Only
            // the clear and insert above run then.
            if (tags.all { it.items.isEmpty() } )
                return@body

            val recipesToSave: MutableList<LightRecipe> = mutableListOf()
            val articlesToSave: MutableList<LightArticle> = mutableListOf()

            val elementsToSave = mutableListOf<TagContentOrder>()

            val articleTagLink = mutableListOf<ArticleTagLink>()
            val recipeTagLink: MutableList<RecipeTagLink> = mutableListOf()

            for (tag in tags) {
                // The stored order is the position inside tag.items; for contents [recipe, article,
                // recipe] the orders are 0, 1, 2, and content of any other type still takes a position
                // and gets an order row.
                tag.items.onEachIndexed { index, yieldContent ->
                    when (yieldContent) {
                        is LightRecipe -> {
                            recipesToSave += yieldContent
                            recipeTagLink += RecipeTagLink(tag.id, yieldContent.id)
                        }
                        is LightArticle -> {
                            articlesToSave += yieldContent
                            articleTagLink += ArticleTagLink(tag.id, yieldContent.id)
                        }
                    }
                    // Any item that is not a LightArticle is recorded with ContentType.RECIPE.
                    elementsToSave += TagContentOrder(tag.id, yieldContent.id, index, if (yieldContent is LightArticle) ContentType.ARTICLE else ContentType.RECIPE)
                }
            }

            // Contents are inserted before the link rows that point at them, separately for
            // recipes and articles.
            if (recipesToSave.isNotEmpty()) {
                savedDao.insertRecipes(recipesToSave)
                insertRecipeLinks(recipeTagLink)
            }

            if (articlesToSave.isNotEmpty()) {
                recipeDao.insertArticles(articlesToSave)
                insertArticleLinks(articleTagLink)
            }

            // This is reached only when some tag had items, so at least one order row is written
            // here.
            insertTagLinks(elementsToSave)
        }
    }
}
