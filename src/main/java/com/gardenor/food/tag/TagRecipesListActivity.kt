package com.gardenor.food.tag

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import app.food.AppTheme
import app.list.ObserveSnackbarJob
import com.gardenor.food.base.BaseActivity
import app.ui.TagRecipesList
import com.google.android.gms.internal.cast.q0_2
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import k0.c2_2

class TagRecipesListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // remember keeps one snackbar state across recompositions, so TagRecipesList and
                // ObserveSnackbarJob share the same instance.
                val snackbarHostState = remember { c2_2() }
                val windowSizeClass = q0_2.i(this@TagRecipesListActivity)

                // Close ends the activity, a recipe tap opens its detail screen, and favorites
                // toggled here are reported with FavoriteSource.HOME.
                TagRecipesList(
                    windowSizeClass = windowSizeClass,
                    snackbarHostState = snackbarHostState,
                    onClose = { finish() },
                    onRecipeClick = { info ->
                        BaseRecipeDisplayActivity.launchRecipe(
                            context = this@TagRecipesListActivity,
                            itemInfo = info,
                        )
                    },
                    onFavorite = { recipe ->
                        BaseViewModel.toggleFavorite(
                            viewModel = getViewModel(),
                            item = recipe,
                            source = FavoriteSource.HOME,
                        )
                    },
                )

                // Observes snackbar jobs against this activity into the same host state the list
                // was given.
                ObserveSnackbarJob(this@TagRecipesListActivity, snackbarHostState)
            }
        }
    }

    companion object
}
