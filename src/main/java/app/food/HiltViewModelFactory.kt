package app.food

import androidx.compose.runtime.Composable
import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

/**
 * Creates a Hilt view model factory for [owner] when it is a [NavBackStackEntry], and returns `null` otherwise.
 *
 * Throws an [IllegalStateException] when no activity can be found in the current context.
 */
@Composable
internal fun createHiltViewModelFactory(owner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    // Only back stack entries get a factory; any other owner yields null.
    return if (owner is NavBackStackEntry) {
        val context = LocalContext.current
        // If this resolves to null, the check below throws and includes the context in its
        // message.
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
        checkNotNull(activity) {
            "Expected an activity context for creating a HiltViewModelFactory for a NavBackStackEntry but instead found: $context"
        }
        HiltViewModelFactory.createInternal(activity, owner.defaultViewModelProviderFactory)
    } else {
        null
    }
}
