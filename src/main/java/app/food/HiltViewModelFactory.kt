package app.food

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

/**
 * Creates a Hilt view model factory for [owner] when it is a [NavBackStackEntry], and returns `null` otherwise.
 *
 * Throws an [IllegalStateException] when no activity can be found in the current context.
 */
@Composable
internal fun createHiltViewModelFactory(owner: ViewModelStoreOwner): ov.d_2? {
    // Only back stack entries get a factory; any other owner yields null.
    return if (owner is NavBackStackEntry) {
        val context = LocalContext.current
        // If this resolves to null, the check below throws and includes the context in its
        // message.
        val activity = kotlin.jvm.internal.k_2.l0(context)
        checkNotNull(activity) {
            "Expected an activity context for creating a HiltViewModelFactory for a NavBackStackEntry but instead found: $context"
        }
        ov.d_2.c(activity, owner.defaultViewModelProviderFactory)
    } else {
        null
    }
}
