/*
 * On each signal, calls the listener's onAdClicked, switches the fragment to "pip" mode and then
 * pauses the player.
 */
package app.player3

class PictureInPictureHandler(private val owner: AbstractPlayerFragment) : Function1<Unit, Unit> {
override fun invoke(unit: Unit) {
                owner.listener?.onAdClicked()
                owner.switchMode("pip", true)
                owner.playerInterface.pause()
            }
}
