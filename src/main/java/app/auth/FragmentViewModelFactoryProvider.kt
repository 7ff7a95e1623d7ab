/*
 * Chooses which ViewModelProvider.Factory a fragment's view model uses: the activity's default
 * factory or the parent fragment's. The choice is re-evaluated on every invocation.
 */
package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.scope.LifecycleOwnerScope
import kotlin.jvm.internal.Lambda

// Uses the activity when the scope check passes, otherwise the parent fragment.
internal class FragmentViewModelFactoryProvider(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * Yields true only when requireScope returns normally. An IllegalStateException yields false,
     * and other exceptions escape.
     */
    override fun invoke(): ViewModelProvider.Factory = try {
        LifecycleOwnerScope.requireScope(fragment)
        true
    } catch (e: IllegalStateException) {
        false
    }.let {
        // The fallback calls requireParentFragment, which throws when the fragment has no parent.
        if (it == true) fragment.requireActivity().defaultViewModelProviderFactory
        else fragment.requireParentFragment().defaultViewModelProviderFactory
    }
}
