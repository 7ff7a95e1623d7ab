/*
 * Stand-in for the content backend's database (see BackendServer): the small data set that the local
 * server ships (recipes, articles, users, comments, categories, brand channels and their products), in
 * plain records that each route file turns into its version's JSON, and the state that requests
 * change (sessions, favorites, comments and ratings, photos, reports, newsletter subscriptions).
 */
package stubs.backend

import app.article2.ArticleType
import java.security.MessageDigest
import java.text.Normalizer
import java.util.UUID

class BackendData {

    /** The day that Home's today row starts from: the date of the day when null. */
    var today: java.time.LocalDate? = null

    data class User(
        val id: Long, var email: String, var password: String, var nickname: String,
        var avatar: String? = null, var newsletter: Boolean = false, val createdAt: String = "2020-01-01T10:00:00+00:00",
        var birthday: String? = null,
    )

    data class Category(val id: Long, val name: String, val image: String)

    data class Recipe(
        val id: Long, val title: String, val description: String, val categoryId: Long,
        val difficulty: Int, val cost: Int, val preparationMinutes: Int, val cookingMinutes: Int, val servings: Int,
        val ingredients: List<String>, val steps: List<String>, val tools: List<String>, val tags: List<String>,
        val image: String, val authorId: Long, val hasVideo: Boolean, val publishedAt: String,
        val channelId: Long? = null,
        val advice: String? = null, val nutrition: Nutrition? = null, val stepPhotos: Map<Int, String> = emptyMap(),
    ) {
        val totalMinutes get() = preparationMinutes + cookingMinutes
    }

    /** A serving's energy (kcal) and its proteins, carbohydrates and lipids (g). */
    data class Nutrition(val calories: Double, val proteins: Double, val carbohydrates: Double, val lipids: Double)

    data class Article(
        val id: Long, val title: String, val summary: String, val body: String, val image: String,
        val publishedAt: String, val isVideo: Boolean, val tags: List<String>, val recipeIds: List<Long>,
        val channelId: Long? = null, val sectionId: Long? = null, val categoryIds: List<Long> = emptyList(),
        val authorId: Long? = null, val updatedAt: String? = null, val partPhotos: Map<Long, PartPhoto> = emptyMap(),
        val type: ArticleType = if (isVideo) ArticleType.VIDEO else ArticleType.NORMAL,
    )

    /** The size and legend of the photo of an article's part (a recipe's). */
    data class PartPhoto(val width: Int, val height: Int, val legend: String)

    data class Section(val id: Long, val type: String, val title: String)

    data class Channel(
        val id: Long, val name: String, val description: String, val logo: String, val cover: String,
        val color: String, val sections: List<Section>,
    )

    data class Product(val id: Long, val channelId: Long, val sectionId: Long, val name: String, val image: String, val url: String)

    data class Comment(
        val id: Long, val recipeId: Long, val userId: Long, var text: String, var rating: Int?, val date: String,
        var reported: Int = 0, val parentId: Long? = null,
    )

    data class Photo(val id: Long, val recipeId: Long, val userId: Long, val url: String, val date: String, val kind: String = "user")

    val users = mutableListOf(
        User(1, "alice@example.org", "alice-pass", "Alice", "http://images.invalid/users/1.jpg", newsletter = true),
        User(2, "bob@example.org", "bob-pass", "Bob"),
        User(3, "chef@example.org", "chef-pass", "Chef Carla", "http://images.invalid/users/3.jpg"),
    )

    val categories = listOf(
        Category(10, "Starters", "http://images.invalid/categories/10.jpg"),
        Category(11, "Main courses", "http://images.invalid/categories/11.jpg"),
        Category(12, "Desserts", "http://images.invalid/categories/12.jpg"),
        Category(13, "Drinks", "http://images.invalid/categories/13.jpg"),
    )

    val recipes = listOf(
        Recipe(101, "Tomato soup", "A smooth soup of ripe tomatoes and basil.", 10, 1, 1, 15, 30, 4,
            listOf("1 kg tomatoes", "1 onion", "2 cloves of garlic", "basil", "olive oil"),
            listOf("Chop the onion and garlic.", "Soften them in olive oil.", "Add the tomatoes and simmer 25 minutes.", "Blend with the basil."),
            listOf("Pot", "Blender"), listOf("soup", "vegetarian"), "http://images.invalid/recipes/101.jpg", 3, true, "2024-03-01T08:00:00+00:00",
            advice = "<p>A spoon of cream in each bowl makes it smoother.</p>", nutrition = Nutrition(95.0, 2.5, 12.0, 4.5),
            stepPhotos = mapOf(0 to "http://images.invalid/steps/101-1.jpg")),
        Recipe(102, "Chocolate cake", "A moist cake with dark chocolate.", 12, 2, 2, 20, 35, 8,
            listOf("200 g dark chocolate", "150 g butter", "150 g sugar", "4 eggs", "80 g flour"),
            listOf("Melt the chocolate with the butter.", "Whisk the eggs and sugar.", "Mix in the chocolate, then the flour.", "Bake 35 minutes at 180 °C."),
            listOf("Oven", "Cake tin"), listOf("cake", "chocolate"), "http://images.invalid/recipes/102.jpg", 3, true, "2024-02-14T08:00:00+00:00", channelId = 501),
        Recipe(103, "Lemon chicken", "Roast chicken with lemon and thyme.", 11, 2, 2, 15, 60, 4,
            listOf("1 chicken", "2 lemons", "thyme", "4 potatoes"),
            listOf("Stuff the chicken with a lemon and thyme.", "Surround it with potatoes.", "Roast one hour at 200 °C."),
            listOf("Oven", "Roasting dish"), listOf("chicken", "roast"), "http://images.invalid/recipes/103.jpg", 1, false, "2024-01-20T08:00:00+00:00"),
        Recipe(104, "Mint lemonade", "A fresh drink of lemon and mint.", 13, 1, 1, 10, 0, 6,
            listOf("4 lemons", "1 bunch of mint", "100 g sugar", "1.5 l water"),
            listOf("Squeeze the lemons.", "Crush the mint with the sugar.", "Add water and the juice; chill."),
            listOf("Jug"), listOf("drink", "summer"), "http://images.invalid/recipes/104.jpg", 2, false, "2024-06-10T08:00:00+00:00", channelId = 501),
        Recipe(105, "Chocolate mousse", "An airy mousse of dark chocolate.", 12, 1, 1, 20, 0, 6,
            listOf("200 g dark chocolate", "6 eggs", "1 pinch of salt"),
            listOf("Melt the chocolate.", "Beat the whites with the salt.", "Fold the yolks into the chocolate, then the whites.", "Chill four hours."),
            listOf("Whisk", "Bowl"), listOf("chocolate", "vegetarian"), "http://images.invalid/recipes/105.jpg", 3, true, "2024-04-02T08:00:00+00:00", channelId = 501),
        Recipe(106, "Vegetable lasagna", "Layers of pasta, courgettes and bechamel.", 11, 3, 2, 40, 45, 6,
            listOf("12 lasagna sheets", "3 courgettes", "2 peppers", "bechamel", "cheese"),
            listOf("Cook the vegetables.", "Layer pasta, vegetables and bechamel.", "Top with cheese and bake 45 minutes."),
            listOf("Oven", "Baking dish"), listOf("pasta", "vegetarian"), "http://images.invalid/recipes/106.jpg", 1, false, "2023-11-05T08:00:00+00:00"),
        Recipe(107, "Avocado toast", "Toasted bread with avocado and lime.", 10, 1, 1, 10, 5, 2,
            listOf("2 slices of bread", "1 avocado", "1 lime", "chili flakes"),
            listOf("Toast the bread.", "Mash the avocado with the lime.", "Spread and season."),
            listOf("Toaster"), listOf("quick", "vegetarian"), "http://images.invalid/recipes/107.jpg", 2, true, "2024-05-15T08:00:00+00:00"),
        Recipe(108, "Beef stew", "Beef slowly cooked in red wine.", 11, 3, 3, 30, 180, 6,
            listOf("1.2 kg beef", "75 cl red wine", "3 carrots", "2 onions", "bouquet garni"),
            listOf("Brown the beef.", "Add vegetables, wine and herbs.", "Simmer three hours."),
            listOf("Casserole"), listOf("beef", "winter"), "http://images.invalid/recipes/108.jpg", 3, false, "2023-12-01T08:00:00+00:00"),
    )

    val channels = listOf(
        Channel(501, "Cocoa House", "Chocolate recipes and products from Cocoa House.", "http://images.invalid/channels/501-logo.png",
            "http://images.invalid/channels/501.jpg", "#5D4037",
            listOf(Section(604, "highlight", "Highlights"), Section(601, "recipes", "Our recipes"), Section(602, "articles", "Our news"), Section(603, "products", "Our products"))),
        Channel(502, "Green Garden", "Vegetables through the seasons.", "http://images.invalid/channels/502-logo.png",
            "http://images.invalid/channels/502.jpg", "#388E3C",
            listOf(Section(611, "articles", "Seasonal tips"), Section(612, "products", "Seeds"))),
    )

    val products = listOf(
        Product(701, 501, 603, "Dark chocolate 70%", "http://images.invalid/products/701.jpg", "http://shop.invalid/701"),
        Product(702, 501, 603, "Cocoa powder", "http://images.invalid/products/702.jpg", "http://shop.invalid/702"),
        Product(703, 501, 603, "Milk chocolate", "http://images.invalid/products/703.jpg", "http://shop.invalid/703"),
        Product(704, 501, 604, "Tempering chocolate", "http://images.invalid/products/704.jpg", "http://videos.invalid/videos/tempering"),
        Product(711, 502, 612, "Basil seeds", "http://images.invalid/products/711.jpg", "http://shop.invalid/711"),
    )

    val articles = listOf(
        Article(201, "Five soups for winter", "Warm up with these easy soups.", "Soups are the easiest way to eat vegetables in winter.",
            "http://images.invalid/articles/201.jpg", "2024-01-10T09:00:00+00:00", false, listOf("soup", "winter"), listOf(101, 108), categoryIds = listOf(1037)),
        Article(202, "How to temper chocolate", "A video guide to shiny chocolate.", "Melt, cool and warm again: three steps to tempered chocolate.",
            "http://images.invalid/articles/202.jpg", "2024-02-01T09:00:00+00:00", true, listOf("chocolate"), listOf(102, 105), 501, 602, listOf(1035)),
        Article(203, "Summer drinks", "Cool drinks without alcohol.",
            "Lemon, mint and lots of ice. Grow the mint yourself: <a href=\"https://www.samplecookbook.invalid/article/204-sow-your-own-herbs.html\">Sow your own herbs</a>.",
            "http://images.invalid/articles/203.jpg", "2024-06-01T09:00:00+00:00", false, listOf("drink", "summer"), listOf(104), categoryIds = listOf(1129), authorId = 3,
            updatedAt = "2024-06-15T09:00:00+00:00", partPhotos = mapOf(104L to PartPhoto(600, 800, "Mint lemonade with lots of ice"))),
        Article(204, "Sow your own herbs", "Basil, mint and parsley on the windowsill.", "A pot, some soil and sun.",
            "http://images.invalid/articles/204.jpg", "2024-03-20T09:00:00+00:00", false, listOf("garden"), listOf(), 502, 611, listOf(1201)),
        Article(205, "Quick weeknight dinners", "Dinner ready in twenty minutes.", "Toast, salads and quick pasta.",
            "http://images.invalid/articles/205.jpg", "2024-05-01T09:00:00+00:00", true, listOf("quick"), listOf(107, 106), categoryIds = listOf(1044, 1035)),
    )

    /**
     * The debug screen's sample articles (DebugScreen's sampleArticles, in its order), which it opens by their id;
     * held apart from the articles above, which the lists show, so that no list shows them.
     */
    val sampleArticles = listOf(
        Triple(31021L, "Comment ficeler (brider) une dinde pour Noël ?", ArticleType.VIDEO),
        Triple(32116L, "On a trouvé l’appareil qui consomme le plus d’énergie dans la cuisine et comment limiter les dégâts", ArticleType.NORMAL),
        Triple(15591L, "Et si on se mettait aux cuisines du monde ?", ArticleType.FOLDER),
        Triple(31702L, "Top 10 des recettes parfaites pour la fête des pères !", ArticleType.SLIDESHOW),
        Triple(32115L, "Que boire quand on a la bouche en feu après un plat trop épicé ?", ArticleType.NORMAL),
        Triple(15443L, "Prix du livre gourmand 750g pour 2015", ArticleType.FOLDER),
        Triple(30741L, "Sauces barbecue, tartare et samouraï : 3 recettes à faire maison", ArticleType.VIDEO),
        Triple(30106L, "Episode 1 : l'élaboration du vin", ArticleType.VIDEO),
        Triple(31726L, "Vague de chaleur : ces 5 recettes complètes qui peuvent se manger froides", ArticleType.SLIDESHOW),
    ).mapIndexed { i, (id, title, type) ->
        Article(id, title, "A sample article.", "Its text.", "http://images.invalid/articles/$id.jpg",
            "2023-%02d-01T09:00:00+00:00".format(12 - i), type == ArticleType.VIDEO, listOf(), listOf(), type = type)
    }

    val comments = mutableListOf(
        Comment(301, 101, 1, "Lovely and simple.", 5, "2024-03-05T12:00:00+00:00"),
        Comment(302, 101, 2, "A bit too sour for me.", 3, "2024-03-06T12:00:00+00:00"),
        Comment(303, 102, 1, "My children love it.", 5, "2024-02-20T12:00:00+00:00"),
        Comment(304, 103, 2, "Great on Sundays.", 4, "2024-01-25T12:00:00+00:00"),
    )

    val photos = mutableListOf(
        Photo(401, 101, 1, "http://images.invalid/photos/401.jpg", "2024-03-05T12:00:00+00:00"),
        Photo(402, 102, 3, "http://images.invalid/photos/402.jpg", "2024-02-14T12:00:00+00:00", "step"),
        Photo(403, 102, 1, "http://images.invalid/photos/403.jpg", "2024-02-21T12:00:00+00:00"),
        Photo(404, 104, 2, "http://images.invalid/photos/404.jpg", "2024-06-20T12:00:00+00:00"),
    )

    /** Session tokens, each for one user. */
    val sessions = mutableMapOf<String, Long>()

    /** Each user's favorite recipe ids, in the order they were added. */
    val favorites = mutableMapOf<Long, LinkedHashSet<Long>>(1L to linkedSetOf(102L, 105L))

    /** Recipe ids that each user viewed (the history). */
    val history = mutableMapOf<Long, LinkedHashSet<Long>>()

    /** The app's remote configuration, by app id: its name, the oldest version allowed to run and the poll shown on recipes. */
    data class AppProfile(val id: Long, val name: String, val minimumVersion: Int, val poll: Poll? = null)

    /** A poll: its campaign name, its yes-or-no questions, and whether it then asks for an e-mail address. */
    data class Poll(val name: String, val questions: List<String>, val askEmail: Boolean)

    val appProfiles = listOf(AppProfile(1, "Gardenor Food", 1, Poll("cooking-habits", listOf("Do you cook every day?", "Do you cook for a family?"), askEmail = true)))

    private var nextId = 10_000L
    fun newId(): Long = nextId++
    fun now(): String = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).withNano(0).toString()

    // Users and sessions

    fun user(id: Long): User? = users.firstOrNull { it.id == id }
    fun userForToken(token: String?): User? = token?.let { sessions[it] }?.let(::user)

    fun newSession(user: User): String = UUID.randomUUID().toString().replace("-", "").also { sessions[it] = user.id }

    /** The user whose e-mail and password match, or null. */
    fun checkPassword(email: String, password: String): User? =
        users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) && it.password == password }

    fun createUser(email: String, password: String, nickname: String): User {
        if (users.any { it.email.equals(email.trim(), ignoreCase = true) }) throw HttpError(409, "This e-mail address is already used")
        if (password.length < 6) throw HttpError(400, "The password must have at least 6 characters")
        return User(newId(), email.trim(), password, nickname.trim()).also { users += it }
    }

    /** A user known by an outside provider (Google, Facebook), created the first time its token is seen. */
    fun providerUser(provider: String, token: String, create: Boolean): User? {
        val key = sha1("$provider:$token").take(12)
        val email = "$provider-$key@users.invalid"
        users.firstOrNull { it.email == email }?.let { return it }
        return if (create) User(newId(), email, UUID.randomUUID().toString(), "$provider user $key").also { users += it } else null
    }

    fun deleteUser(user: User) {
        users.remove(user)
        sessions.values.removeAll { it == user.id }
        favorites.remove(user.id)
        comments.removeAll { it.userId == user.id }
    }

    // Recipes, ratings, comments

    fun recipe(id: Long): Recipe = recipes.firstOrNull { it.id == id } ?: throw HttpError(404, "Recipe $id not found")
    fun appProfile(id: Long): AppProfile = appProfiles.firstOrNull { it.id == id } ?: throw HttpError(404, "App $id not found")
    fun article(id: Long): Article = (articles + sampleArticles).firstOrNull { it.id == id } ?: throw HttpError(404, "Article $id not found")
    fun channel(id: Long): Channel = channels.firstOrNull { it.id == id } ?: throw HttpError(404, "Brand channel $id not found")

    fun ratings(recipeId: Long): List<Int> = comments.filter { it.recipeId == recipeId }.mapNotNull { it.rating }
    fun ratingAverage(recipeId: Long): Double = ratings(recipeId).takeIf { it.isNotEmpty() }?.average() ?: 0.0
    fun commentsOf(recipeId: Long): List<Comment> = comments.filter { it.recipeId == recipeId }.sortedByDescending { it.date }

    /** Stores a comment and/or a rating; a user has one rating per recipe, which a new one replaces. */
    fun comment(recipeId: Long, user: User, text: String?, rating: Int?): Comment {
        recipe(recipeId)
        if (rating != null && rating !in 1..5) throw HttpError(400, "A rating is between 1 and 5")
        if (text.isNullOrBlank() && rating == null) throw HttpError(400, "Empty comment")
        if (rating != null) comments.filter { it.recipeId == recipeId && it.userId == user.id }.forEach { it.rating = null }
        return Comment(newId(), recipeId, user.id, text?.trim().orEmpty(), rating, now()).also { comments += it }
    }

    fun favoritesOf(user: User): LinkedHashSet<Long> = favorites.getOrPut(user.id) { linkedSetOf() }

    // Search

    /** Lower case, without accents, for matching search terms. */
    fun normalize(s: String): String =
        Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()

    /** How many of the term's words the recipe holds in its title, tags and ingredients (0 = no match). */
    fun score(recipe: Recipe, term: String?): Int {
        val words = term?.let(::normalize)?.split(Regex("\\W+"))?.filter { it.isNotBlank() }.orEmpty()
        if (words.isEmpty()) return 1
        val title = normalize(recipe.title)
        val rest = normalize((recipe.tags + recipe.ingredients + recipe.description).joinToString(" "))
        return words.sumOf { w -> (if (w in title) 3 else 0) + (if (w in rest) 1 else 0) }.let { s ->
            if (words.all { w -> w in title || w in rest }) s else 0
        }
    }

    fun articleMatches(article: Article, term: String?): Boolean {
        val words = term?.let(::normalize)?.split(Regex("\\W+"))?.filter { it.isNotBlank() }.orEmpty()
        val text = normalize((listOf(article.title, article.summary) + article.tags).joinToString(" "))
        return words.all { it in text }
    }

    companion object {
        /** The host of the images that the data's addresses name; BackendServer answers them. */
        const val IMAGE_HOST = "images.invalid"

        fun sha1(s: String): String =
            MessageDigest.getInstance("SHA-1").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
