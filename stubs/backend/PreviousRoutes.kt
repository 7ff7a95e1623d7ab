/*
 * Stand-in for the content backend (see BackendServer): the previous version's Retrofit 1 endpoints
 * (com.garritia.tdg.data.services) that its screens call, under the root of the api_path resource.
 * Each answer is computed from BackendData and written as the JSON that com.garritia.tdg.data.models read.
 */
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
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
            // One recipe in full: the list fields, then its ingredients and preparation as titled lists.
            get("/api/v3/recipes/{id:\\d+}") { call ->
                val recipe = call.data.recipe(call.long("id"))
                Reply.json(buildJsonObject {
                    recipe(call.data, recipe).forEach { (key, value) -> put(key, value) }
                    putJsonArray("ingredient_lists") { add(members(null, recipe.ingredients + recipe.tools)) }
                    putJsonArray("preparation_lists") { add(members(null, recipe.steps)) }
                })
            }
            // A recipe's comments, newest first, a page at a time; a comment without text is a bare rating and is left out.
            get("/api/recipes/{id:\\d+}/comments/{page:\\d+}.json") { call ->
                val written = call.data.commentsOf(call.long("id")).filter { it.text.isNotBlank() }
                Reply.json(buildJsonArray {
                    BackendServer.page(written, call.int("page", 1), PER_PAGE).forEach { comment ->
                        add(buildJsonObject {
                            put("id", comment.id)
                            put("author_name", call.data.user(comment.userId)?.nickname)
                            put("body", comment.text)
                            put("rating", comment.rating ?: 0)
                            put("has_replies", false)
                            putJsonArray("replies") {}
                        })
                    }
                })
            }
            // The categories menu: the brand channels' campaigns, then the recipe categories, each with its count.
            get("/api/v2/menu.json") { call ->
                Reply.json(buildJsonObject {
                    putJsonArray("campaigns") {
                        call.data.channels.forEach { channel ->
                            val own = call.data.recipes.count { it.channelId == channel.id }
                            if (own > 0) add(buildJsonObject {
                                put("id", channel.id.toString())
                                put("name", channel.name)
                                put("icon", channel.logo)
                                put("highlight", channel.cover)
                                put("url", "/specials/${channel.id}")
                                put("channel_id", channel.id.toString())
                                put("recipes_count", own.toString())
                                put("has_subcategories", false)
                            })
                        }
                    }
                    putJsonArray("categories") {
                        call.data.categories.forEach { category ->
                            add(buildJsonObject {
                                put("id", category.id.toString())
                                put("name", category.name)
                                put("icon", category.image)
                                put("highlight", category.image)
                                put("url", "/categorias/${category.id}")
                                put("recipes_count", call.data.recipes.count { it.categoryId == category.id }.toString())
                                put("has_subcategories", false)
                            })
                        }
                    }
                    putJsonArray("extras") {}
                })
            }
            // Sign-in: {"user": {"email", "password"}} against the stored passwords; the member with a new session token.
            post("/api/v2/users/sessions") { call ->
                val form = Json.parseToJsonElement(call.bodyText).jsonObject["user"]?.jsonObject ?: throw HttpError(400, "Missing 'user'")
                val user = call.data.checkPassword(form.text("email"), form.text("password")) ?: throw HttpError(401, "Wrong e-mail or password")
                Reply.json(buildJsonObject {
                    put("id", user.id)
                    put("name", user.nickname)
                    put("email", user.email)
                    put("access_token", call.data.newSession(user))
                    put("profile", buildJsonObject { put("avatar_url", user.avatar) })
                })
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
            // Current campaigns: the brand channels that have recipes, each with its recipes.
            get("/api/v2/campaigns/current.json") { call ->
                Reply.json(buildJsonArray {
                    call.data.channels.forEach { channel ->
                        val own = call.data.recipes.filter { it.channelId == channel.id }
                        if (own.isNotEmpty()) add(buildJsonObject {
                            put("id", channel.id.toString())
                            put("name", channel.name)
                            put("icon", channel.logo)
                            put("highlight", channel.cover)
                            put("url", "/canais/${channel.id}")
                            put("channel_id", channel.id.toString())
                            put("recipes_count", own.size.toString())
                            put("has_subcategories", false)
                            put("recipes", recipes(call.data, own))
                        })
                    }
                })
            }
        }
    }

    /** The token of the password-reset link mailed to [user]: it holds until the password changes. */
    fun resetToken(user: BackendData.User): String = BackendData.sha1("reset:${user.email}:${user.password}").take(16)

    /** The id of a recipe's video on JW Player, the host of the recipes' videos here. */
    private fun jwplayerId(recipe: Recipe): String = "jw${recipe.id}"

    private fun JsonObject.text(name: String): String = (this[name] as? JsonPrimitive)?.contentOrNull.orEmpty()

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
        put("comments_label", if (comments == 1) "1 comment" else "$comments comments")
        put("preparation_time", "${recipe.totalMinutes} min")
        put("servings_label", "${recipe.servings} servings")
        put("image_url", recipe.image)
        put("has_tags", recipe.tags.isNotEmpty())
        putJsonArray("tags") { recipe.tags.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
        put("has_video", recipe.hasVideo)
        if (recipe.hasVideo) put("jwplayer_id", jwplayerId(recipe))
        put("has_extras", false)
    }
}
