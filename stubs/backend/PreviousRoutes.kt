/*
 * Stand-in for the content backend (see BackendServer): the previous version's Retrofit 1 endpoints
 * (com.garritia.tdg.data.services) that its screens call, under the root of the api_path resource.
 * Each answer is computed from BackendData and written as the JSON that com.garritia.tdg.data.models read.
 */
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import stubs.backend.BackendData.Recipe

object PreviousRoutes : BackendRoutes {

    private const val PER_PAGE = 10
    /** The home screen's first highlights call shows this many; the second shows the rest. */
    private const val FIRST_HIGHLIGHTS = 4

    override fun install(server: BackendServer) {
        server.apply {
            // Highlights: the newest recipes; position 1 is the top of the home list, position 2 what follows.
            get("/api/highlights/{pos:\\d+}.json") { call ->
                val newest = call.data.recipes.sortedByDescending { it.publishedAt }
                val part = if (call.int("pos", 1) <= 1) newest.take(FIRST_HIGHLIGHTS) else newest.drop(FIRST_HIGHLIGHTS)
                Reply.json(recipes(call.data, part))
            }
            // Most voted: by how many users keep the recipe as a favorite, then by rating, a page at a time.
            get("/api/recipes/top/p{page:\\d+}.json") { call ->
                val page = call.int("page", 1).coerceAtLeast(1)
                val ranked = call.data.recipes.sortedWith(
                    compareByDescending<Recipe> { favoritedCount(call.data, it) }.thenByDescending { call.data.ratingAverage(it.id) })
                Reply.json(recipes(call.data, ranked.drop((page - 1) * PER_PAGE).take(PER_PAGE)))
            }
            // A category's or a campaign's recipes (the url that the categories menu or the campaign gives it), newest first, a page
            // at a time.
            get("/api/{kind:categorias|specials}/{id:\\d+}/p{page:\\d+}.json") { call ->
                val own = call.data.recipes.filter { (if (call["kind"] == "specials") it.channelId else it.categoryId) == call.long("id") }
                    .sortedByDescending { it.publishedAt }
                Reply.json(recipes(call.data, BackendServer.page(own, call.int("page", 1), PER_PAGE)))
            }
            // A search: the recipes that hold the query's words (in the title first), a page at a time, with how many there are.
            get("/api/search/{query}/p{page:\\d+}.json") { call ->
                val found = call.data.recipes.map { it to call.data.score(it, call["query"]) }.filter { it.second > 0 }.sortedByDescending { it.second }.map { it.first }
                Reply.json(buildJsonObject {
                    put("recipes", recipes(call.data, BackendServer.page(found, call.int("page", 1), PER_PAGE)))
                    put("total_count", found.size.toString())
                    put("ads_targeting", "")
                })
            }
            // One recipe in full: the list fields, then its ingredients and preparation as titled lists.
            get("/api/v3/recipes/{id:\\d+}") { call ->
                val recipe = call.data.recipe(call.long("id"))
                Reply.json(buildJsonObject {
                    recipe(call.data, recipe).forEach { (key, value) -> put(key, value) }
                    putJsonArray("ingredient_lists") { add(members(null, recipe.ingredients + recipe.tools)) }
                    putJsonArray("preparation_lists") { add(members(null, recipe.steps)) }
                })
            }
            // A recipe's comments, newest first, a page at a time, each with its replies, oldest first; a comment without text is a
            // bare rating and is left out.
            get("/api/recipes/{id:\\d+}/comments/{page:\\d+}.json") { call ->
                val (replies, written) = call.data.commentsOf(call.long("id")).filter { it.text.isNotBlank() }.partition { it.parentId != null }
                Reply.json(buildJsonArray {
                    BackendServer.page(written, call.int("page", 1), PER_PAGE).forEach { comment ->
                        add(buildJsonObject {
                            put("id", comment.id)
                            put("author_name", call.data.user(comment.userId)?.nickname)
                            put("body", comment.text)
                            // The app posts one to five stars, and shows rating / 20 stars: 80 for four.
                            put("rating", (comment.rating ?: 0) * 20)
                            val own = replies.filter { it.parentId == comment.id }.reversed()
                            put("has_replies", own.isNotEmpty())
                            putJsonArray("replies") {
                                own.forEach { add(buildJsonObject { put("id", it.id.toString()); put("author_name", call.data.user(it.userId)?.nickname); put("body", it.text) }) }
                            }
                        })
                    }
                })
            }
            // The categories menu: the brand channels' campaigns, then the recipe categories, each with its count.
            get("/api/v2/menu.json") { call ->
                Reply.json(buildJsonObject {
                    putJsonArray("campaigns") { campaigns(call.data).forEach { (channel, own) -> add(campaign(channel, own)) } }
                    putJsonArray("categories") {
                        call.data.categories.forEach { add(category(call.data, it.id)) }
                    }
                    putJsonArray("extras") {}
                })
            }
            // One category (the category screen reads its count and its ads' targeting from it).
            get("/api/master_categories/{id:\\d+}.json") { call -> Reply.json(category(call.data, call.long("id"))) }
            get("/api/categories/{id:\\d+}.json") { call -> Reply.json(category(call.data, call.long("id"))) }
            // The send-recipe form's categories to choose from.
            get("/api/categories") { call -> Reply.json(buildJsonArray { call.data.categories.forEach { add(category(call.data, it.id)) } }) }
            // Sign-in: {"user": {"email", "password"}} against the stored passwords; the member with a new session token,
            // and the login cookies (tg_email, tg_senha) that the app looks for to count the member as signed in.
            post("/api/v2/users/sessions") { call ->
                val form = Json.parseToJsonElement(call.bodyText).jsonObject["user"]?.jsonObject ?: throw HttpError(400, "Missing 'user'")
                val user = call.data.checkPassword(form.text("email"), form.text("password"))
                    ?: throw HttpError(401, "Wrong e-mail or password", buildJsonObject { put("error", "Wrong e-mail or password") })
                val token = call.data.newSession(user)
                val member = buildJsonObject {
                    put("id", user.id)
                    put("name", user.nickname)
                    put("email", user.email)
                    put("access_token", token)
                    put("profile", buildJsonObject { put("avatar_url", user.avatar) })
                }
                Reply(200, member.toString().toByteArray(), headers = listOf(
                    "Set-Cookie" to "tg_email=${java.net.URLEncoder.encode(user.email, "UTF-8")}; Path=/", "Set-Cookie" to "tg_senha=$token; Path=/"))
            }
            // Sign-up: {"user": {"name", "email", "password", "password_confirmation", "birthday", "gender", "news"}} makes the member;
            // a field the form got wrong answers 422 with {"errors": {field: [messages]}}, which the form shows beside that field.
            post("/api/v2/users.json") { call ->
                val form = Json.parseToJsonElement(call.bodyText).jsonObject["user"]?.jsonObject ?: throw HttpError(400, "Missing 'user'")
                val user = try {
                    call.data.createUser(form.text("email"), form.text("password"), form.text("name"))
                } catch (e: HttpError) {
                    val field = if (e.status == 409) "email" else "password"
                    throw HttpError(422, e.message!!, buildJsonObject { putJsonObject("errors") { putJsonArray(field) { add(JsonPrimitive(e.message)) } } })
                }
                user.newsletter = form.text("news").toBoolean()
                user.birthday = form.text("birthday")
                Reply.json(buildJsonObject { put("id", user.id); put("name", user.nickname); put("email", user.email) }, 201)
            }
            // A member's favorite recipes, the latest kept first, a page of `limit` at a time (the favorites tab).
            get("/api/v2/users/{id:\\d+}/favorite_recipes") { call ->
                val user = call.data.user(call.long("id")) ?: throw HttpError(404, "No such member")
                val kept = call.data.favoritesOf(user).reversed().mapNotNull { id -> call.data.recipes.firstOrNull { it.id == id } }
                val limit = call.int("limit", PER_PAGE).coerceAtLeast(1)
                Reply.json(buildJsonObject {
                    put("recipes", recipes(call.data, BackendServer.page(kept, call.int("page", 1), limit)))
                    put("total_entries", kept.size)
                    put("total_pages", maxOf(1, (kept.size + limit - 1) / limit))
                })
            }
            // A recipe's photos (its gallery), a page at a time, with the next page's number while there is one.
            get("/api/v2/recipes/{id:\\d+}/gallery_images") { call ->
                val all = call.data.photos.filter { it.recipeId == call.long("id") }
                val page = call.int("page", 1)
                Reply.json(buildJsonObject {
                    putJsonArray("photos_url") { BackendServer.page(all, page, PER_PAGE).forEach { add(JsonPrimitive(it.url)) } }
                    if (page * PER_PAGE < all.size) put("next", page + 1)
                    put("total_count", all.size)
                })
            }
            // A comment by the signed-in member: {"comment": {"body", "rating"}} (a reply names its "parent_id" instead).
            post("/api/recipes/{id:\\d+}/comments") { call ->
                val form = Json.parseToJsonElement(call.bodyText).jsonObject["comment"]?.jsonObject ?: throw HttpError(400, "Missing 'comment'")
                val comment = BackendData.Comment(call.data.newId(), call.long("id"), member(call).id, form.text("body"),
                    form.text("rating").toIntOrNull(), java.time.Instant.now().toString(), parentId = form.text("parent_id").toLongOrNull())
                call.data.comments += comment
                Reply.json(buildJsonObject { put("id", comment.id); put("body", comment.text) }, 201)
            }
            // The signed-in member's favorite: whether a recipe is one (JSON null when not), keeping one, and letting it go.
            get("/api/recipes/{id:\\d+}/bookmark.json") { call ->
                val id = call.long("id")
                Reply.json(if (id in call.data.favoritesOf(member(call))) buildJsonObject { put("recipe_id", id) } else JsonNull)
            }
            post("/api/recipes/{id:\\d+}/bookmark") { call -> call.data.favoritesOf(member(call)).add(call.long("id")); Reply.json(buildJsonObject { put("ok", true) }) }
            post("/api/recipes/{id:\\d+}/bookmark/destroy") { call -> call.data.favoritesOf(member(call)).remove(call.long("id")); Reply.json(buildJsonObject { put("ok", true) }) }
            // A member asks for a new password: {"email"}; "ok" for a known member, else "error" (no mail leaves here; its link would carry resetToken).
            post("/includes/ajax/usuarios/reenviar-senha.php") { call ->
                val email = Json.parseToJsonElement(call.bodyText).jsonObject.text("email")
                val known = call.data.users.any { it.email.equals(email.trim(), ignoreCase = true) }
                Reply.json(buildJsonObject { put("status", if (known) "ok" else "error") })
            }
            // The mailed link's password reset: the token must be the one mailed for the member's current password.
            post("/users/update_password_to_recovery") { call ->
                val form = Json.parseToJsonElement(call.bodyText).jsonObject
                val user = call.data.users.firstOrNull { it.email.equals(form.text("email"), ignoreCase = true) }
                val ok = user != null && form.text("token") == resetToken(user) && form.text("password").isNotEmpty() &&
                    form.text("password") == form.text("password_confirmation")
                if (ok) user!!.password = form.text("password")
                Reply.json(buildJsonObject { put("ok", ok.toString()) })
            }
            // JW Player's delivery API: the playlist of a recipe's video (see jwplayerId).
            get("/v2/media/{id}") { call ->
                val recipe = call.data.recipes.firstOrNull { it.hasVideo && jwplayerId(it) == call["id"] } ?: throw HttpError(404, "No such media")
                Reply.json(buildJsonObject {
                    putJsonArray("playlist") {
                        add(buildJsonObject {
                            put("mediaid", jwplayerId(recipe))
                            put("title", recipe.title)
                            putJsonArray("sources") { add(buildJsonObject { put("file", "http://videos.invalid/${jwplayerId(recipe)}.mp4") }) }
                        })
                    }
                })
            }
            // Special channels (v3): the brand channels with their sections, and each section's contents a page at a time.
            get("/api/v3/special_channels") { call -> Reply.json(buildJsonArray { call.data.channels.forEach { add(channel(it)) } }) }
            get("/api/v3/special_channels/{id:\\d+}") { call -> Reply.json(channel(call.data.channel(call.long("id")))) }
            get("/api/v3/special_channels/{c:\\d+}/section_recipes/{s:\\d+}") { call ->
                val own = call.data.recipes.filter { it.channelId == call.long("c") }
                Reply.json(buildJsonObject {
                    putJsonArray("recipe_categories") {
                        call.data.categories.filter { c -> own.any { it.categoryId == c.id } }.forEach { c ->
                            add(buildJsonObject { put("id", c.id); put("title", c.name) })
                        }
                    }
                })
            }
            // A recipe section's recipes, all or those of one category.
            val sectionRecipes = { call: Call ->
                val category = call["cat"]?.toLong()
                val own = call.data.recipes.filter { it.channelId == call.long("c") && (category == null || it.categoryId == category) }
                Reply.json(recipes(call.data, pageOf(call, own)))
            }
            get("/api/v3/special_channels/{c:\\d+}/section_recipes/{s:\\d+}/contents", handler = sectionRecipes)
            get("/api/v3/special_channels/{c:\\d+}/section_recipes/{s:\\d+}/categories/{cat:\\d+}/contents", handler = sectionRecipes)
            get("/api/v3/special_channels/{c:\\d+}/section_articles/{s:\\d+}/contents") { call ->
                Reply.json(buildJsonArray {
                    pageOf(call, call.data.articles.filter { it.sectionId == call.long("s") }).forEach { article ->
                        add(buildJsonObject {
                            put("id", article.id)
                            put("article_id", article.id)
                            put("title", article.title)
                            put("url", "http://site.invalid/articles/${article.id}")
                            put("image_url", article.image)
                            put("published_at", article.publishedAt.take(10))
                        })
                    }
                })
            }
            get("/api/v3/special_channels/{c:\\d+}/section_products/{s:\\d+}") { call ->
                Reply.json(buildJsonArray {
                    pageOf(call, call.data.products.filter { it.sectionId == call.long("s") }).forEach { product ->
                        add(buildJsonObject {
                            put("id", product.id)
                            put("product_name", product.name)
                            put("product_url", product.url)
                            put("product_image", product.image)
                        })
                    }
                })
            }
            // Current campaigns: the brand channels that have recipes, each with its recipes (Home's campaigns, a recipe's page).
            get("/api/v2/campaigns") { call ->
                Reply.json(buildJsonArray { campaigns(call.data).forEach { (channel, own) -> add(campaign(channel, own, recipes(call.data, own))) } })
            }
            // One current campaign with its recipes: the one that a recipe names by its campaign_id.
            get("/api/v2/campaigns/current.json") { call ->
                val (channel, own) = campaigns(call.data).firstOrNull { call["campaign_id"] in listOf(null, it.first.id.toString()) } ?: throw HttpError(404, "No such campaign")
                Reply.json(campaign(channel, own, recipes(call.data, own)))
            }
        }
    }

    /** The token of the password-reset link mailed to [user]: it holds until the password changes. */
    fun resetToken(user: BackendData.User): String = BackendData.sha1("reset:${user.email}:${user.password}").take(16)

    /** The id of a recipe's video on JW Player, the host of the recipes' videos here. */
    private fun jwplayerId(recipe: Recipe): String = "jw${recipe.id}"

    private fun JsonObject.text(name: String): String = (this[name] as? JsonPrimitive)?.contentOrNull.orEmpty()

    /** The brand channels that have recipes (the current campaigns), each with its recipes. */
    private fun campaigns(data: BackendData) =
        data.channels.map { channel -> channel to data.recipes.filter { it.channelId == channel.id } }.filter { it.second.isNotEmpty() }

    /** A campaign as the menu gives it, and with its [recipes] as the campaigns' endpoints do; its url opens its recipes. */
    private fun campaign(channel: BackendData.Channel, own: List<Recipe>, recipes: JsonArray? = null): JsonObject = buildJsonObject {
        put("id", channel.id.toString())
        put("name", channel.name)
        put("icon", channel.logo)
        put("highlight", channel.cover)
        put("url", "/specials/${channel.id}")
        put("channel_id", channel.id.toString())
        put("recipes_count", own.size.toString())
        put("has_subcategories", false)
        if (recipes != null) put("recipes", recipes)
    }

    private fun category(data: BackendData, id: Long): JsonObject {
        val category = data.categories.firstOrNull { it.id == id } ?: throw HttpError(404, "No category $id")
        return buildJsonObject {
            // The app reads a category's id as its number, a dash and its name ("13-drinks").
            put("id", "${category.id}-${category.name.lowercase().replace(' ', '-')}")
            put("name", category.name)
            put("icon", category.image)
            put("highlight", category.image)
            put("url", "/categorias/${category.id}")
            put("recipes_count", data.recipes.count { it.categoryId == category.id }.toString())
            put("ads_targeting", "category=${category.id}")
            put("has_subcategories", false)
        }
    }

    /** The member that the request's tg_senha cookie (the session token that the sign-in set) names; 401 without one. */
    private fun member(call: Call): BackendData.User {
        val cookies = call.headers.filterKeys { it.equals("Cookie", true) }.values.flatten().flatMap { it.split(';') }.map { it.trim() }
        return call.data.userForToken(cookies.firstOrNull { it.startsWith("tg_senha=") }?.removePrefix("tg_senha=")) ?: throw HttpError(401, "Not signed in")
    }

    private fun <T> pageOf(call: Call, items: List<T>): List<T> = BackendServer.page(items, call.int("page", 1), call.int("per_page", PER_PAGE))

    /** A channel as the special channels' endpoints give it: its images, and its sections with their types. */
    private fun channel(channel: BackendData.Channel): JsonObject = buildJsonObject {
        put("id", channel.id)
        put("name", channel.name)
        put("brand_background_url", buildJsonObject { put("url", channel.cover) })
        put("brand_icon_url", buildJsonObject { put("url", channel.logo) })
        putJsonArray("sections") {
            channel.sections.forEach { section ->
                add(buildJsonObject {
                    put("id", section.id)
                    // The highlights are a products section of the "highlight" template.
                    put("type", if (section.type == "highlight") "product" else section.type.removeSuffix("s"))
                    put("template_type", when (section.type) { "products" -> "slide"; "highlight" -> "highlight"; else -> "list" })
                })
            }
        }
    }

    private fun members(title: String?, members: List<String>): JsonObject = buildJsonObject {
        put("title", title)
        put("has_title", title != null)
        putJsonArray("members") { members.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
    }

    private fun favoritedCount(data: BackendData, recipe: Recipe): Int = data.favorites.values.count { recipe.id in it }

    private fun recipes(data: BackendData, list: List<Recipe>): JsonArray = buildJsonArray { list.forEach { add(recipe(data, it)) } }

    private fun recipe(data: BackendData, recipe: Recipe): JsonObject = buildJsonObject {
        val comments = data.commentsOf(recipe.id).size
        put("id", recipe.id.toString())
        put("title", recipe.title)
        put("category_name", data.categories.firstOrNull { it.id == recipe.categoryId }?.name)
        put("author_name", data.user(recipe.authorId)?.nickname)
        put("users_favorited_count", favoritedCount(data, recipe).toString())
        // The recipe's page reads the count before " Comment" (the app's word for a comment).
        put("comments_label", if (comments == 1) "1 Comment" else "$comments Comments")
        put("preparation_time", "${recipe.totalMinutes} min")
        put("servings_label", "${recipe.servings} servings")
        put("image_url", recipe.image)
        put("has_tags", recipe.tags.isNotEmpty())
        putJsonArray("tags") { recipe.tags.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
        put("has_video", recipe.hasVideo)
        // A brand channel's videos are on YouTube, as its highlight's video is; the others on JW Player.
        if (recipe.hasVideo) if (recipe.channelId != null) put("youtube_id", "yt${recipe.id}") else put("jwplayer_id", jwplayerId(recipe))
        // A brand channel's recipe belongs to its campaign.
        recipe.channelId?.let { put("campaign_id", it.toString()) }
        put("has_extras", false)
    }
}
