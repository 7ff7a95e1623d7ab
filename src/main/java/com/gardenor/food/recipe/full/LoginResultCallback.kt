/*
 * Handles a login result for the recipe page. On success it runs a view model step picked by the
 * result code, and after a connection login it shows a greeting with the user's short name.
 * Results that are not a success are ignored.
 */
package com.gardenor.food.recipe.full

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import app.auth.AuthMethod
import com.google.android.material.snackbar.Snackbar
import com.garritia.tdg.R
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.model.Rating
import kotlinx.coroutines.launch

internal class LoginResultCallback<O>(private val caller: ActivityResultCaller, private val fragment: RecipeFragment) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        result as LoginResult
        if (result is LoginResult.Success) {
            val model = fragment.viewModel
            // Sets the bundle's class loader so the Rating parcelable can be read from it.
            result.data.classLoader = Rating::class.java.classLoader
            when (result.code) {
                // Code 1 rates and comments with the bundled rating, or with Rating.None when the
                // bundle has none.
                1 -> model.rateAndComment(BundleCompat.getParcelable(result.data, "rating", Rating::class.java) ?: Rating.None)
                // 0: the picture, from its type's choice on (the page's picture type dialog).
                0 -> model.viewModelScope.launch { model.actionEvents.emit(Unit) }
            }
            if (result.connectionType == AuthMethod.CONNECTION)
                // Only a BaseActivity or Fragment caller shows the greeting; any other caller
                // shows nothing.
                when (caller) {
                    is BaseActivity -> caller.showSnackbar(caller.getString(R.string.connexion_ok_toast, result.user.shortName))
                    is Fragment -> Snackbar.make(caller.requireView(), caller.requireContext().getString(R.string.connexion_ok_toast, result.user.shortName), Snackbar.LENGTH_LONG).show()
                }
        }
    }
}
