/*
 * Supplies CreationExtras for a fragment's view model by borrowing them from its activity or from
 * its parent fragment. The choice is made again on each invocation.
 */
package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import app.scope.LifecycleOwnerScope
import kotlin.jvm.internal.Lambda

// Uses the activity when the scope check passes, otherwise the parent fragment.
internal class FragmentCreationExtrasProvider(private val fragment: Fragment) :
    Lambda<CreationExtras>(0), Function0<CreationExtras> {

    /**
     * requireScope is called only for its exception. Any IllegalStateException counts as a failed
     * check, while other exceptions propagate to the caller.
     */
    override fun invoke(): CreationExtras = try {
        LifecycleOwnerScope.requireScope(fragment)
        true
    } catch (e: IllegalStateException) {
        false
    }.let {
        // The fallback uses requireParentFragment, which throws IllegalStateException when the
        // fragment is not nested.
        if (it == true) fragment.requireActivity().defaultViewModelCreationExtras
        else fragment.requireParentFragment().defaultViewModelCreationExtras
    }
}
