/*
 * Shows a fresh compose host fragment in the activity's main container. It adds the fragment when
 * the container is empty and replaces the existing one otherwise.
 */
package app.articles.ui

import com.garritia.tdg.R
import app.account.ui.ComposeHostFragment

/** Replaces the host container with a compose host fragment. */
class ShowContentFragmentAction(private val fragment: HomeFragment) : Function0<Unit> {
    override fun invoke() {
        val fragmentActivity = fragment.activity
        // A detached fragment has no activity, and the action then does nothing.
        if (fragmentActivity != null) {
            val supportFragmentManager = fragmentActivity.supportFragmentManager
            if (supportFragmentManager != null) {
                // A new host fragment is created on each invocation.
                val composeHostFragment = ComposeHostFragment()
                val transaction = supportFragmentManager.beginTransaction()
                // The first display is added without animation. Later swaps fade between fragments
                // with the alpha animations.
                if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
                    transaction.add(R.id.fragment_container, composeHostFragment)
                } else {
                    transaction.setCustomAnimations(R.anim.alpha_in, R.anim.alpha_out)
                    transaction.replace(R.id.fragment_container, composeHostFragment)
                }
                // commit schedules the transaction asynchronously and throws if called after the
                // activity's state has been saved.
                transaction.commit()
            }
        }
    }
}
