/*
 * Picks the ViewModelStore that holds a fragment's view models, so they are shared at activity
 * level or at parent-fragment level.
 */
package app.auth

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import app.scope.LifecycleOwnerScope
import kotlin.jvm.internal.Lambda

// Uses the activity when the scope check passes, otherwise the parent fragment.
internal class FragmentViewModelStoreProvider(private val fragment: Fragment) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * Only an IllegalStateException from requireScope selects the parent. The store is looked up
     * on each call and is not cached.
     */
    override fun invoke(): ViewModelStore = try {
        LifecycleOwnerScope.requireScope(fragment)
        true
    } catch (e: IllegalStateException) {
        false
    }.let {
        // Every fragment of the same activity that passes the check shares this one store.
        if (it == true) fragment.requireActivity().viewModelStore
        else fragment.requireParentFragment().viewModelStore
    }
}
