/*
 * Shows the full article list in Compose: onResume logs a screen view each time the page comes
 * forward, and onCreate builds the screen sized by window class, with back finishing the activity
 * and article taps opening ArticleActivity.
 */
package com.gardenor.food.article.list.all

import android.os.Bundle
import analytics.Analytics
import ui.ArticleListBaseActivity
import app.articlelist.ui.ArticleListScreen
import app.food.AppTheme
import app.list.ObserveSnackbarJob
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo

class ArticleListActivity : ArticleListBaseActivity() {
    override fun onResume() {
        super.onResume()

        Analytics.screen("AllNews_Page")
                .send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContent {
            val appContext = this
            // One remembered host, shared by the screen that shows snackbars and the job that
            // feeds it.
            val s = remember { SnackbarHostState() }

            AppTheme {
                val windowSizeClass = calculateWindowSizeClass(appContext)

                ArticleListScreen(
                        windowSizeClass = windowSizeClass,
                        snackbarHostState = s,
                        onBack = remember(appContext) { { appContext.finish() } },
                        onOpenArticle = remember(appContext) { { info: ItemInfo<*> -> ArticleActivity.start(appContext, info) } },
                )
            }
            // Keyed on s, so the job starts once and is cancelled when this content leaves
            // composition.
            LaunchedEffect(s){ ObserveSnackbarJob(this, appContext, s).run() }
        }
    }

}
