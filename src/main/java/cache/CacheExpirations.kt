package cache

import java.time.Duration

/**
 * How long CleanerWorker keeps the cached pages of each request type: a day, as the stores hold
 * their data (cache_duration_hours); a page older than that is fetched again when it is read.
 */
object CacheExpirations {
    private val maxAge: Duration = Duration.ofDays(1)

    val expirations: Map<String, Duration> = listOf(
        "topRecipes", "receitas_do_dia", "lastArticles", "searchCategories", "brandChannels", "search",
        "searchRecipesVideos", "relatedRecipes", "relatedArticles", "articleSearch", "recipePhoto", "comments",
        "daldaLorArticles", "daldaLorProducts", "daldaLorRecipes",
    ).associateWith { maxAge }
}
