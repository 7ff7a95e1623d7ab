/*
 * Stand-in for the content backend (see BackendServer): the endpoints of the current version's Retrofit 2
 * APIs (app.network: ArticleApi, DaldaLorApi, FavoritesApi, PageApi, ProfileApi, TrendsApi, UserApi,
 * RecipeDataStore, SearchApi), under the root of the api_host resource. Each answer is computed from BackendData and
 * written as the JSON that the com.gardenor.food.model classes read.
 */
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import stubs.backend.BackendData.Article
import stubs.backend.BackendData.Recipe
import stubs.backend.BackendData.User

object CurrentRoutes : BackendRoutes {

    private const val PER_PAGE = 10

    /** The search's labels of a recipe's difficulty (0 to 3), which the app sends and the filters show. */
    private val DIFFICULTIES = listOf("Très facile", "Facile", "Niveau moyen", "Difficile")

    /** The search's labels of a recipe's total time, each holding its recipes up to the minutes it names. */
    private val TIMES = listOf("moins de 20 minutes", "moins de 45 minutes", "moins de 90 minutes")

    /** The months of the season tags; a recipe without one is in season all year. */
    private val SEASONS = mapOf("summer" to listOf(6, 7, 8), "winter" to listOf(12, 1, 2))

    /** An ingredient's line: the quantity and unit that lead it, then its name. */
    private val INGREDIENT = Regex("""([\d.]+) (?:(kg|g|cl|ml|l) )?(.+)""")

    override fun install(server: BackendServer) {
        server.apply {
            // Articles and trends
            get("/articles/{id}") { c -> json(article(c.data, c.data.article(c.long("id")))) }
            get("/articles/{id}/related") { c ->
                val a = c.data.article(c.long("id"))
                val related = c.data.articles.filter { it.id != a.id && it.tags.any(a.tags::contains) } +
                    c.data.articles.filter { it.id != a.id && it.tags.none(a.tags::contains) }
                json(page(related, c) { lightArticle(c.data, it) })
            }
            get("/trends") { c -> json(page(c.data.articles.sortedByDescending { it.publishedAt }, c) { lightArticle(c.data, it) }) }

            // Brand channels
            get("/brand-channels") { c -> json(page(c.data.channels, c, all = true) { channel(it, polymorphic = false) }) }
            get("/brand-channels/{id}") { c -> json(detailedChannel(c.data, c.data.channel(c.long("id")))) }
            get("/brand-channels/{channelId}/products/{sectionId}") { c ->
                val items = c.data.products.filter { it.channelId == c.long("channelId") && it.sectionId == c.long("sectionId") }
                json(page(items, c) { p -> buildJsonObject { put("title", p.name); put("url", p.url); put("cover", photo(p.image)) } })
            }
            get("/brand-channels/{channelId}/articles/{sectionId}") { c ->
                val items = c.data.articles.filter { it.channelId == c.long("channelId") && it.sectionId == c.long("sectionId") }
                json(page(items, c) { lightArticle(c.data, it) })
            }
            get("/brand-channels/{channelId}/recipes/{categoryId}") { c ->
                c.data.channel(c.long("channelId"))
                val items = c.data.recipes.filter { it.channelId == c.long("channelId") }
                    .filter { r -> c["categoryId"].let { it == "all" || it == r.categoryId.toString() } }
                json(page(items, c) { lightRecipe(c.data, it) })
            }

            // Special pages: one part per tag of the page's recipes
            get("/page/{id}") { c ->
                val channel = c.data.channels.firstOrNull { it.id == c.long("id") } ?: throw HttpError(404, "Page ${c["id"]} not found")
                val recipes = c.data.recipes.filter { it.channelId == channel.id }
                val perPart = c.int("nbPerPage", PER_PAGE)
                // The page is an object of its parts, keyed by their position.
                json(buildJsonObject {
                    recipes.flatMap { it.tags }.distinct().forEachIndexed { index, tag ->
                        put(index.toString(), buildJsonObject {
                            put("label", tag)
                            put("items", JsonArray(recipes.filter { tag in it.tags }.take(perPart).map { lightRecipe(c.data, it) }))
                        })
                    }
                })
            }

            // Recipes
            get("/recipes/today") { c ->
                val day = (c.data.today ?: java.time.LocalDate.now()).dayOfYear
                val recipes = c.data.recipes.indices.map { c.data.recipes[(it + day) % c.data.recipes.size] }.take(5)
                json(buildJsonObject { put("items", JsonArray(recipes.map { lightRecipe(c.data, it) })); put("totalCount", recipes.size) })
            }
            get("/recipes/{id}") { c -> json(recipe(c.data, c.data.recipe(c.long("id")))) }
            get("/recipes/{id}/related") { c ->
                val r = c.data.recipe(c.long("id"))
                json(page(c.data.recipes.filter { it.id != r.id && it.categoryId == r.categoryId }, c) { lightRecipe(c.data, it) })
            }
            get("/comments") { c ->
                val r = c.data.recipe(c.long("recipe_id"))
                json(page(c.data.commentsOf(r.id).filter { it.text.isNotEmpty() }, c) { comment(c.data, it) })
            }
            get("/recipes/{id}/photos") { c ->
                val r = c.data.recipe(c.long("id"))
                json(page(c.data.photos.filter { it.recipeId == r.id }, c) { photo(it.url, it.id) })
            }
            post("/recipes/{id}/photos") { c ->
                val user = c.user()
                if (user.id != c.long("user_id")) throw HttpError(403, "Not your account")
                val r = c.data.recipe(c.long("id"))
                val file = c.parts.values.firstOrNull { it.fileName != null && it.bytes.isNotEmpty() } ?: throw HttpError(400, "No image")
                val photo = BackendData.Photo(c.data.newId(), r.id, user.id, "http://images.invalid/photos/${file.fileName}", c.data.now())
                c.data.photos += photo
                json(photo(photo.url, photo.id), 201)
            }
            post("/comments/{id}/report") { c ->
                val user = c.user()
                if (user.id != c.long("user_id")) throw HttpError(403, "Not your account")
                val comment = c.data.comments.firstOrNull { it.id == c.long("id") } ?: throw HttpError(404, "Comment ${c["id"]} not found")
                comment.reported++
                Reply.empty()
            }

            // Search
            get("/search/recipes") { c -> json(searchRecipes(c)) }
            get("/search/articles") { c -> json(searchArticles(c)) }
            get("/search/categories") { c ->
                val items = c.data.categories.map { cat ->
                    buildJsonObject {
                        put("@type", "category"); put("id", cat.id); put("title", cat.name); put("icon", photo(cat.image))
                        put("terms", buildJsonObject { put("categoryIds", JsonArray(listOf(JsonPrimitive(cat.id.toString())))) })
                    }
                } + c.data.channels.map { channel(it, polymorphic = true) }
                json(buildJsonObject { put("items", JsonArray(items)); put("totalCount", items.size) })
            }

            // The app's profile (ProfileApi)
            get("/app/{id}/config") { c ->
                val profile = c.data.appProfile(c.long("id"))
                json(buildJsonObject {
                    put("name", profile.name)
                    put("minimumVersion", buildJsonObject { put("version", profile.minimumVersion) })
                    profile.poll?.let { p ->
                        put("poll", buildJsonObject { put("name", p.name); put("askEmail", p.askEmail); put("steps", JsonArray(p.questions.map(::JsonPrimitive))) })
                    }
                })
            }

            // Members: sign in and account
            post("/users/auth") { c ->
                val user = c.data.checkPassword(c.require("email"), c.require("password"))
                    ?: throw HttpError(401, "Wrong e-mail or password")
                json(auth(user, c.data.newSession(user)))
            }
            post("/users/auth/google") { c -> providerAuth(c, "google", c.require("auth_code"), create = false) }
            post("/users/auth/facebook") { c -> providerAuth(c, "facebook", c.require("access_token"), create = false) }
            post("/users/create/google") { c -> providerAuth(c, "google", c.require("auth_code"), create = true) }
            post("/users/create/facebook") { c -> providerAuth(c, "facebook", c.require("access_token"), create = true) }
            post("/users/create") { c ->
                if (c.get("recaptchaToken").isNullOrBlank()) throw HttpError(400, "Missing captcha")
                val errors = listOfNotNull(
                    ("email" to "Invalid e-mail address").takeUnless { Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(c["email"].orEmpty()) },
                    ("password" to "At least 6 characters").takeIf { c["password"].orEmpty().length < 6 },
                    ("nickname" to "Required").takeIf { c["nickname"].isNullOrBlank() },
                )
                if (errors.isNotEmpty()) throw HttpError(400, "Invalid form", fieldErrors(errors))
                val user = try {
                    c.data.createUser(c.require("email"), c.require("password"), c.require("nickname"))
                } catch (e: HttpError) {
                    throw HttpError(e.status, e.message!!, fieldErrors(listOf("email" to e.message!!)))
                }
                user.newsletter = c.bool("newsletter")
                c.parts.values.firstOrNull { it.fileName != null }?.let { user.avatar = "http://images.invalid/users/${user.id}/${it.fileName}" }
                json(auth(user, c.data.newSession(user)), 201)
            }
            post("/users/password/reset") { c ->
                c.data.users.firstOrNull { it.email.equals(c.require("email").trim(), true) } ?: throw HttpError(404, "Unknown e-mail address")
                Reply.empty()
            }
            get("/users/{userId}") { c -> owner(c).let { u -> json(JsonObject(user(u).jsonObject + ("email" to JsonPrimitive(u.email)))) } }
            delete("/users/{userId}") { c -> c.data.deleteUser(owner(c)); Reply.empty() }
            get("/users/{userId}/newsletter") { c -> json(buildJsonObject { put("subscribed", owner(c).newsletter) }) }
            post("/users/{userId}/newsletter") { c -> owner(c).newsletter = true; Reply.empty() }
            delete("/users/{userId}/newsletter") { c -> owner(c).newsletter = false; Reply.empty() }

            // Members: their content
            get("/users/{userId}/rates") { c ->
                val user = owner(c)
                val notes = c.data.comments.filter { it.userId == user.id && it.rating != null }
                json(page(notes, c) { n ->
                    buildJsonObject {
                        put("@id", n.id); put("recipe", lightRecipe(c.data, c.data.recipe(n.recipeId)))
                        put("rating", n.rating); put("text", n.text)
                    }
                })
            }
            get("/users/{userId}/rates/{recipeId}") { c ->
                val user = owner(c)
                val rate = c.data.comments.lastOrNull { it.userId == user.id && it.recipeId == c.long("recipeId") && it.rating != null }?.rating
                json(buildJsonObject { if (rate != null) put("rate", rate) })
            }
            post("/users/{userId}/rates/{recipeId}") { c ->
                val rate = c["rate"]?.toIntOrNull() ?: throw HttpError(400, "Missing 'rate'")
                c.data.comment(c.long("recipeId"), owner(c), null, rate)
                json(buildJsonObject { put("rate", rate) }, 201)
            }
            post("/users/{userId}/comments/{recipeId}") { c ->
                val comment = c.data.comment(c.long("recipeId"), owner(c), c.require("text"), c["rating"]?.toIntOrNull())
                json(buildJsonObject { put("comment", comment(c.data, comment)) }, 201)
            }
            get("/users/{userId}/comments") { c ->
                val user = owner(c)
                json(page(c.data.comments.filter { it.userId == user.id && it.text.isNotEmpty() }, c) { comment(c.data, it) })
            }
            get("/users/{userId}/recipes") { c ->
                val user = owner(c)
                json(page(c.data.recipes.filter { it.authorId == user.id }, c) { lightRecipe(c.data, it) })
            }
            get("/users/{userId}/medias") { c ->
                val user = owner(c)
                json(page(c.data.photos.filter { it.userId == user.id }, c) { p ->
                    buildJsonObject { put("@id", p.id); put("imageUrl", p.url); put("recipe", lightRecipe(c.data, c.data.recipe(p.recipeId))) }
                })
            }

            // Members: favorites
            get("/users/{userId}/favorites/ids") { c ->
                val ids = c.data.favoritesOf(owner(c)).toList().asReversed()
                json(buildJsonObject { put("items", JsonArray(ids.map(::JsonPrimitive))); put("totalCount", ids.size) })
            }
            post("/users/{userId}/favorites/{recipeId}") { c ->
                val recipe = c.data.recipe(c.long("recipeId"))
                c.data.favoritesOf(owner(c)) += recipe.id
                Reply.empty()
            }
            delete("/users/{userId}/favorites/{recipeId}") { c ->
                if (!c.data.favoritesOf(owner(c)).remove(c.long("recipeId"))) throw HttpError(404, "Not a favorite")
                Reply.empty()
            }
        }
    }

    private fun json(element: JsonElement, status: Int = 200) = Reply.json(element, status)

    /** The member named by the path, who must be the one whose token the query holds. */
    private fun owner(c: Call): User {
        val user = c.user()
        if (user.id != c.long("userId")) throw HttpError(403, "Not your account")
        return user
    }

    private fun providerAuth(c: Call, provider: String, token: String, create: Boolean): Reply {
        if (token.isBlank()) throw HttpError(401, "Invalid $provider token")
        val user = c.data.providerUser(provider, token, create) ?: throw HttpError(404, "No account for this $provider user")
        if (create) user.newsletter = c.bool("newsletter")
        return json(auth(user, c.data.newSession(user)), if (create) 201 else 200)
    }

    private fun fieldErrors(errors: List<Pair<String, String>>) = buildJsonObject {
        putJsonArray("errors") { errors.forEach { (f, m) -> add(buildJsonObject { put("field", f); put("message", m) }) } }
    }

    /** One page of items: page numbers start at 1, nbPerPage items each (all of them when [all]). */
    private fun <T> page(items: List<T>, c: Call, all: Boolean = false, item: (T) -> JsonElement): JsonObject {
        val shown = if (all) items else BackendServer.page(items, c.int("page", 1), c.int("nbPerPage", PER_PAGE))
        return buildJsonObject { put("items", JsonArray(shown.map(item))); put("totalCount", items.size) }
    }

    private fun searchRecipes(c: Call): JsonObject {
        val d = c.data
        val term = c["q"]
        fun values(key: String) = c.query[key].orEmpty().flatMap { it.split(',') }.filter { it.isNotBlank() }
        val scored = d.recipes.map { it to d.score(it, term) }.filter { it.second > 0 }
            .filter { (r, _) -> values("categoryIds").let { it.isEmpty() || r.categoryId.toString() in it } }
            .filter { (r, _) -> values("difficulty").let { it.isEmpty() || DIFFICULTIES[r.difficulty] in it } }
            .filter { (r, _) -> values("time").let { it.isEmpty() || it.any { max -> r.totalMinutes <= minutes(max) } } }
            .filter { (r, _) -> values("cost").let { it.isEmpty() || r.cost.toString() in it } }
            .filter { (r, _) -> values("season").let { it.isEmpty() || seasons(d, r).any(it::contains) } }
            .filter { (r, _) -> values("ingredients").all { i -> r.ingredients.any { d.normalize(it).contains(d.normalize(i)) } } }
            .filter { (r, _) -> c["hasVideo"]?.let { r.hasVideo == it.toBoolean() } ?: true }
            .filter { (r, _) -> c["hasCover"]?.let { it.toBoolean() == r.image.isNotEmpty() } ?: true }
        val sorted = when (c["sort"]) {
            "relevance_rating" -> scored.sortedByDescending { d.ratingAverage(it.first.id) }
            "date" -> scored.sortedByDescending { it.first.publishedAt }
            else -> scored.sortedByDescending { it.second }
        }.map { it.first }
        // The count of the results under each value of a parameter, as the app sends it.
        fun options(of: (Recipe) -> List<String>) = buildJsonObject {
            put("options", JsonObject(sorted.flatMap(of).groupingBy { it }.eachCount().mapValues { JsonPrimitive(it.value) }))
        }
        val counts = buildJsonObject {
            put("difficulty", options { listOf(DIFFICULTIES[it.difficulty]) })
            put("categoryIds", options { listOf(it.categoryId.toString()) })
            put("time", options { r -> TIMES.filter { r.totalMinutes <= minutes(it) } })
            put("cost", options { listOf(it.cost.toString()) })
            put("season", options { seasons(d, it) })
            put("ingredients", options { r -> r.ingredients.map { INGREDIENT.matchEntire(it)?.groupValues?.get(3) ?: it } })
        }
        return JsonObject(page(sorted, c) { lightRecipe(d, it) } + ("filters" to counts))
    }

    private fun minutes(label: String) = Regex("\\d+").find(label)?.value?.toInt() ?: Int.MAX_VALUE

    /** The months a recipe is in season, named as the app sends them: in French, lower case, without accents. */
    private fun seasons(d: BackendData, r: Recipe) = r.tags.flatMap { SEASONS[it].orEmpty() }.ifEmpty { (1..12).toList() }
        .map { d.normalize(java.time.Month.of(it).getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.FRANCE)) }

    /** Articles by term, video flag and categories ("-id" leaves a category out), with the count of each category. */
    private fun searchArticles(c: Call): JsonObject {
        val d = c.data
        val (excluded, included) = c.query["categoryIds"].orEmpty().flatMap { it.split(',') }.filter { it.isNotBlank() }
            .partition { it.startsWith("-") }
        val items = d.articles.filter { d.articleMatches(it, c["q"]) }
            .filter { a -> c["hasVideo"]?.let { a.isVideo == it.toBoolean() } ?: true }
            .filter { a -> included.isEmpty() || a.categoryIds.any { it.toString() in included } }
            .filter { a -> a.categoryIds.none { "-$it" in excluded } }
            .let { found -> if (c["sort"] == "date") found.sortedByDescending { it.publishedAt } else found }
        val counts = buildJsonObject {
            put("categoryIds", buildJsonObject {
                put("options", JsonObject(items.flatMap { it.categoryIds }.groupingBy { it.toString() }.eachCount().mapValues { JsonPrimitive(it.value) }))
                put("count", items.size)
            })
        }
        return JsonObject(page(items, c) { lightArticle(d, it) } + ("filters" to counts))
    }

    // The JSON of the model classes

    fun photo(url: String?, id: Long? = null): JsonElement =
        if (url == null) JsonNull else buildJsonObject { if (id != null) put("@id", id); put("url", url) }

    fun user(u: User?): JsonElement = if (u == null) JsonNull else buildJsonObject {
        put("@id", u.id); put("nickname", u.nickname); put("avatar", photo(u.avatar))
    }

    fun currentUser(u: User, token: String) = buildJsonObject {
        put("@id", u.id); put("token", token); put("username", u.nickname); put("email", u.email); put("avatar", photo(u.avatar))
    }

    private fun auth(u: User, token: String) = buildJsonObject { put("token", token); put("user", currentUser(u, token)) }

    private fun video(id: Long, title: String, image: String) = buildJsonObject {
        put("@id", id); put("url", "http://videos.invalid/$id.mp4"); put("title", title); put("cover", photo(image)); put("duration", 90)
    }

    private fun JsonObjectBuilder.putRating(d: BackendData, r: Recipe) {
        val ratings = d.ratings(r.id)
        put("rateTotal", ratings.sum()); put("rateCount", ratings.size)
    }

    fun lightRecipe(d: BackendData, r: Recipe) = buildJsonObject {
        put("@type", "recipe"); put("@id", r.id); put("title", r.title); put("authorId", r.authorId)
        putRating(d, r)
        put("cover", photo(r.image))
        if (r.hasVideo) put("video", video(r.id, r.title, r.image))
        put("cost", r.cost); put("difficulty", r.difficulty); put("totalTime", r.totalMinutes)
        put("author", user(d.user(r.authorId)))
        put("isSponsored", r.channelId != null)
        // The ad targeting: one value, a comma list in a string, an array, and null for an unsponsored brand.
        put("ads", buildJsonObject {
            put("recipe_id", r.id.toString()); put("keywords", r.tags.joinToString(","))
            putJsonArray("category") { add(JsonPrimitive(r.categoryId.toString())) }
            put("brand", r.channelId?.let { d.channel(it).name })
        })
    }

    fun recipe(d: BackendData, r: Recipe) = buildJsonObject {
        lightRecipe(d, r).forEach { (k, v) -> if (k != "authorId") put(k, v) }
        put("url", "http://recipes.invalid/recipes/${r.id}")
        put("header", r.description)
        put("commentsCount", d.commentsOf(r.id).count { it.text.isNotEmpty() })
        putJsonArray("tags") { r.tags.forEachIndexed { i, t -> add(buildJsonObject { put("@id", r.id * 100 + i); put("slug", t); put("title", t) }) } }
        put("date", r.publishedAt)
        put("timeDetails", buildJsonObject { put("preparationTime", r.preparationMinutes); put("cookingTime", r.cookingMinutes) })
        put("serving", buildJsonObject { put("quantity", r.servings); put("singular", "person"); put("plural", "persons") })
        put("canChangePortion", true)
        putJsonArray("ingredientsByStep") {
            add(buildJsonObject { putJsonArray("ingredients") { r.ingredients.forEach { add(ingredient(it)) } } })
        }
        putJsonArray("equipments") { r.tools.forEach { add(buildJsonObject { put("label", it) }) } }
        putJsonArray("steps") { r.steps.forEachIndexed { i, s -> add(buildJsonObject { put("title", "Step ${i + 1}"); put("content", s); r.stepPhotos[i]?.let { put("photo", photo(it)) } }) } }
        r.advice?.let { put("advice", it) }
        r.nutrition?.let { n ->
            put("nutritionalValues", buildJsonObject {
                put("calories", n.calories); put("proteins", n.proteins); put("carbohydrates", n.carbohydrates); put("lipids", n.lipids)
            })
        }
    }

    /** An ingredient's line; the quantity (and unit) that leads it is sent apart, for the portions to scale. */
    fun ingredient(raw: String) = buildJsonObject {
        put("raw", raw)
        INGREDIENT.matchEntire(raw)?.let { m ->
            put("quantity", m.groupValues[1].toDouble()); put("singular", m.groupValues[3]); put("plural", m.groupValues[3])
            if (m.groupValues[2].isNotEmpty()) put("unit", buildJsonObject { put("abbreviation", m.groupValues[2]) })
        }
    }

    fun comment(d: BackendData, c: BackendData.Comment) = buildJsonObject {
        put("@id", c.id); put("text", c.text); put("recipe", lightRecipe(d, d.recipe(c.recipeId)))
        put("user", user(d.user(c.userId))); put("date", c.date); c.rating?.let { put("rating", it) }
    }

    fun lightArticle(d: BackendData, a: Article) = buildJsonObject {
        put("@type", "article"); put("@id", a.id); put("title", a.title)
        put("type", a.type.key)
        put("url", "http://recipes.invalid/articles/${a.id}")
        put("photo", photo(a.image))
        if (a.isVideo) put("video", video(a.id, a.title, a.image))
        put("isSponsored", a.channelId != null)
        a.authorId?.let { put("authorId", it); put("author", user(d.user(it))) }
    }

    fun article(d: BackendData, a: Article) = buildJsonObject {
        lightArticle(d, a).forEach { (k, v) -> put(k, v) }
        put("publicationDate", a.publishedAt); put("updateDate", a.updatedAt); put("header", a.summary); put("content", a.body)
        // One part a recipe of the article: a line that links to the recipe's page on the site, the recipe and its photo.
        putJsonArray("parts") {
            a.recipeIds.map(d::recipe).forEach { r ->
                add(buildJsonObject {
                    put("@id", a.id * 1000 + r.id)
                    put("content", "<p>${r.description} <a href=\"https://www.samplecookbook.invalid/recipe/${r.id}-recipe.html\">${r.title}</a></p>")
                    put("recipe", lightRecipe(d, r))
                    putJsonArray("photos") {
                        add(buildJsonObject {
                            put("url", r.image)
                            a.partPhotos[r.id]?.let { put("width", it.width); put("height", it.height); put("legend", it.legend) }
                        })
                    }
                })
            }
        }
    }

    fun channel(c: BackendData.Channel, polymorphic: Boolean) = buildJsonObject {
        if (polymorphic) put("@type", "brandChannel")
        put("@id", c.id); put("title", c.name); put("icon", photo(c.logo)); put("cover", photo(c.cover))
    }

    private fun detailedChannel(d: BackendData, c: BackendData.Channel) = buildJsonObject {
        channel(c, polymorphic = false).forEach { (k, v) -> put(k, v) }
        putJsonArray("sections") {
            c.sections.forEach { s ->
                add(buildJsonObject {
                    put("@type", s.type); put("id", s.id); put("title", s.title)
                    put("total", when (s.type) {
                        "articles" -> d.articles.count { it.sectionId == s.id }
                        "products" -> d.products.count { it.sectionId == s.id }
                        else -> d.recipes.count { it.channelId == c.id }
                    })
                    // The highlights are the channel's recipes, then the documents filed under the section.
                    if (s.type == "highlight") putJsonArray("items") {
                        d.recipes.filter { it.channelId == c.id }.forEach { add(lightRecipe(d, it)) }
                        d.products.filter { it.sectionId == s.id }.forEach { p ->
                            add(buildJsonObject { put("@type", "document"); put("@id", p.id); put("title", p.name); put("url", p.url); put("image", photo(p.image)) })
                        }
                    }
                    if (s.type == "recipes") putJsonArray("categories") {
                        d.recipes.filter { it.channelId == c.id }.groupBy { it.categoryId }.forEach { (cat, rs) ->
                            add(buildJsonObject { put("@id", cat); put("name", d.categories.first { it.id == cat }.name); put("total", rs.size) })
                        }
                    }
                })
            }
        }
    }
}
