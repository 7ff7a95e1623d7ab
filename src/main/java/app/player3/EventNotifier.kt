/*
 * Forwards each invocation to the fragment listener's onAdsResume, when a listener exists.
 */
package app.player3

class EventNotifier(private val fragment: AbstractPlayerFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.listener?.onAdsResume()
    }
}
