package com.gardenor.food.article.list.all

import android.os.Bundle
import analytics.Analytics
import ui.ArticleListBaseActivity
import ui.ArticleListScreen
import app.food.AppTheme
import app.list.ObserveSnackbarJob
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.google.android.gms.internal.cast.q0_2
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import k0.c2_2

class ArticleListActivity : ArticleListBaseActivity() {
    override fun onResume() {
        super.onResume()

        // Sent on every resume, so coming back to this screen logs the page view again.
        Analytics().screen("AllNews_Page")
                .send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContent {
            val appContext = this
            val s = remember { c2_2() }

            AppTheme {
                val loader = q0_2.i(appContext)

                ArticleListScreen(
                        onBackClick = remember(appContext) { { appContext.finish() } },
                        imageLoader = loader,
                        diffNetworkData = s,
                        onSelectVideo = remember(appContext) { { info: ItemInfo -> ArticleActivity.start(appContext, info) } },
                )
            }
            // Keyed on the remembered s, so this starts once and is cancelled when the content
            // leaves composition.
            LaunchedEffect(s){ ObserveSnackbarJob(appContext,s) }
        }
    }

}
