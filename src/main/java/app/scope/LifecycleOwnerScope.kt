package app.scope

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Which owner a screen fragment shares its view models with (app.auth's view model providers ask it). */
object LifecycleOwnerScope {

    /**
     * Passes when [fragment] stands in its activity's own navigation (the activity owns the shared view models);
     * throws IllegalStateException when it is nested in another screen's fragment, whose view models it shares.
     */
    fun requireScope(fragment: Fragment) =
        check(fragment.parentFragment.let { it == null || it is NavHostFragment }) { "$fragment is nested in ${fragment.parentFragment}" }
}
