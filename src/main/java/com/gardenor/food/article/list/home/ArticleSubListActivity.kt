/*
 * Shows the whole list of one home article tab, choosing the screen from the "type" extra. The
 * tutorial tab gets the video list, where a tap opens the player. Any other tab gets the article
 * list, where a tap opens the article. The activity injects itself: a listener added at
 * construction injects once the context is available, and a flag makes any later call do nothing.
 * The view model factory is wrapped so that view models draw their dependencies from the same
 * component. createIntent stores the tab's name under "type", which is the value onCreate
 * compares.
 */
package com.gardenor.food.article.list.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.articles.ArticleSubListScreen
import app.articles.ui.ArticleTab
import app.bootstrap.ActivityComponent
import app.food.AppTheme
import app.videos.BaseHomeVideos
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.tagging.source.ArticleSource
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** All the articles of one tab of the home's articles tab (the tutorials' videos), opened from the tab's "see all". */
class ArticleSubListActivity : BaseActivity(), GeneratedComponentManagerHolder {
    /**
     * Built on first use and then reused, so every call below talks to one component.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        // Registered at construction so injection runs when the context becomes available, before
        // BaseActivity.onCreate checks whether the billing client is set.
        addOnContextAvailableListener { inject() }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Sets the flag before injecting, so a repeated call from any path does nothing.
     */
    override fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityComponent).injectArticleSubListActivity(this)
        }
    }

    /**
     * Wraps the default factory so view models created here get their dependencies from this
     * activity's component; the base factory stays the fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // The tutorials' list is the video list: a tap plays the video.
                if (intent.getStringExtra("type") == ArticleTab.TUTORIAL.name) {
                    // A tap wraps the video in a single-item info with the articles source, then
                    // opens the player under the tutorial tab's title.
                    BaseHomeVideos(
                        windowSizeClass = calculateWindowSizeClass(this),
                        onOpenVideo = {
                            val info = ItemInfo.Single.Item(it, ArticleSource.ARTICLES, null)
                            startActivity(with(PlayerActivity) { createIntent("article", info, ArticleTab.TUTORIAL.title) })
                        },
                        onBack = { finish() },
                    )
                } else {
                    // Every tab but the tutorials: the paged article list, where a tap opens that
                    // article.
                    ArticleSubListScreen(
                        windowSizeClass = calculateWindowSizeClass(this),
                        onBack = { finish() },
                        onOpenArticle = { ArticleActivity.start(this, it) },
                    )
                }
            }
        }
    }

    /**
     * The tab is sent by its enum name because onCreate compares the extra against
     * ArticleTab.TUTORIAL.name.
     */
    companion object {
        /** The tab travels by name, as the view model reads it ("type"). */
        fun createIntent(context: Context, tab: ArticleTab): Intent =
            Intent(context, ArticleSubListActivity::class.java).putExtras(bundleOf("type" to tab.name))
    }
}
