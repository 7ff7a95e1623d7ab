package com.gardenor.food.deeplink

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.os.bundleOf
import app.deeplink.DeeplinkKind
import app.deeplink.DeeplinkPatterns
import app.deeplink.DeeplinkTarget2
import com.garritia.tdg.R
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.VideoEntity
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.recipe.full.comments.CommentsActivity
import com.gardenor.food.settings.SettingsActivity
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.tagging.source.RecipeSource

/**
 * Opens the links to one destination: app links whose host is [id], and, when it has a
 * [urlPattern], the site's web pages that the pattern matches.
 */
abstract class DeeplinkMatcher(val destination: DeeplinkDestination, val urlPattern: UrlPattern? = null) {

    val id: String? get() = destination.authority

    fun handles(kind: DeeplinkKind): Boolean = when (kind) {
        DeeplinkKind.WEB -> urlPattern != null
        DeeplinkKind.DEEPLINK -> id != null
    }

    /**
     * The target of [uri], or null when the link names nothing to open. [id] is the id that the
     * link carries (a web page's number, an app link's last path segment).
     */
    abstract fun getTarget(
        context: Context,
        origin: DeeplinkTarget2?,
        uri: Uri,
        id: String?,
        params: Bundle,
        userRole: UserRole,
    ): DeeplinkTarget?

    /**
     * The site's pages of a destination: the site's host, a first path segment taken from
     * [pathRes], and a last segment that one of [pathRegexes] matches (group 1: the id).
     */
    class UrlPattern(private val pathRes: Int, val pathRegexes: List<Regex>) {
        fun matches(resources: Resources, uri: Uri): Boolean =
            uri.host == resources.getString(R.string.http_host) &&
                uri.pathSegments.size >= 2 &&
                uri.pathSegments.first() == resources.getString(pathRes)
    }

    /** A tab of the home screen; the link's query parameters are the tab's arguments. */
    private class HomeTabMatcher(destination: DeeplinkDestination, private val tabId: Int) : DeeplinkMatcher(destination) {
        override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
            DeeplinkTarget.HomeTab(tabId, uri.query?.let { Bundle().apply { uri.queryParameterNames.forEach { putString(it, uri.getQueryParameter(it)) } } })
    }

    companion object {
        /** A page number, a dash, and the rest of a page's name: "102-chocolate-cake.html". */
        private val pageName = DeeplinkPatterns.pattern

        /** Where an article opened by a link comes from, for its analytics. */
        private fun articleSource(origin: DeeplinkTarget2?) = when (origin) {
            DeeplinkTarget2.NOTIF -> ArticleSource.NOTIFICATION
            DeeplinkTarget2.ARTICLE -> ArticleSource.ARTICLE
            DeeplinkTarget2.RECIPE -> ArticleSource.RECIPE
            DeeplinkTarget2.BRAND_CHANNEL -> ArticleSource.BRANDED_CHANNEL
            else -> ArticleSource.BROWSER
        }

        /** The matchers, in the order they are tried. */
        val defaultMatchers: List<DeeplinkMatcher> = listOf(
            object : DeeplinkMatcher(DeeplinkDestination.Recipe, UrlPattern(R.string.deeplink_path_recipe, listOf(pageName))) {
                override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
                    id?.toLongOrNull()?.let {
                        val source = RecipeSource.fromOrigin(origin ?: DeeplinkTarget2.BROWSER)
                        DeeplinkTarget.Recipe(ItemInfo.Single.Id(it, source, null))
                    }
            },
            // The recipe's page plays its video in its header.
            object : DeeplinkMatcher(DeeplinkDestination.RecipeVideo) {
                override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
                    id?.toLongOrNull()?.let {
                        val source = RecipeSource.fromOrigin(origin ?: DeeplinkTarget2.BROWSER)
                        DeeplinkTarget.Recipe(ItemInfo.Single.Id(it, source, null))
                    }
            },
            // The comments screen reads only the recipe's id.
            object : DeeplinkMatcher(DeeplinkDestination.RecipeReviews) {
                override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
                    id?.toLongOrNull()?.let {
                        DeeplinkTarget.Activity(Intent(context, CommentsActivity::class.java).putExtras(bundleOf("info" to LightRecipe(it, ""))))
                    }
            },
            object : DeeplinkMatcher(DeeplinkDestination.Article, UrlPattern(R.string.deeplink_path_article, listOf(pageName))) {
                override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
                    id?.toLongOrNull()?.let {
                        val info = ItemInfo.Single.Id<AbstractArticle>(it, articleSource(origin), null)
                        DeeplinkTarget.Activity(with(ArticleActivity) { context.createIntent(info) })
                    }
            },
            // A video is an article's, which the player reads from the articles' store.
            object : DeeplinkMatcher(DeeplinkDestination.Video) {
                override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
                    id?.toLongOrNull()?.let {
                        val source = articleSource(origin)
                        val info = ItemInfo.Single.Id<VideoEntity>(it, source, null)
                        DeeplinkTarget.Activity(with(PlayerActivity) { context.createIntent("article", info, source.label) })
                    }
            },
            object : DeeplinkMatcher(DeeplinkDestination.Settings) {
                override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
                    DeeplinkTarget.Activity(Intent(context, SettingsActivity::class.java))
            },
            HomeTabMatcher(DeeplinkDestination.Home, R.id.home),
            HomeTabMatcher(DeeplinkDestination.Search, R.id.search),
            HomeTabMatcher(DeeplinkDestination.Favorites, R.id.favorite),
            HomeTabMatcher(DeeplinkDestination.Profile, R.id.account),
            object : DeeplinkMatcher(DeeplinkDestination.NotificationPermissions) {
                override fun getTarget(context: Context, origin: DeeplinkTarget2?, uri: Uri, id: String?, params: Bundle, userRole: UserRole) =
                    DeeplinkTarget.Activity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    )
            },
        )
    }
}
