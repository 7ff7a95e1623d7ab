/*
 * Copies the incoming flag into the view model's mutedEvents, then calls the listener's
 * onQualityChanged.
 */
package app.player3

class PlayingStateHandler(private val owner: AbstractPlayerFragment) : Function1<Boolean, Unit> {
override fun invoke(playing: Boolean) {
                owner.playerViewModel.let { vm ->
                    if (vm.mutedEvents.value != playing) {
                        vm.mutedEvents.value = playing
                    }
                }
                owner.listener?.onQualityChanged()
            }
}
