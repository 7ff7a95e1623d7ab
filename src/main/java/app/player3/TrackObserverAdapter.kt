/*
 * Forwards each Unit emission to a PictureInPictureHandler, which triggers its switch to pip mode.
 */
package app.player3

class TrackObserverAdapter(private val callback: PictureInPictureHandler) : androidx.lifecycle.Observer<Unit> {
override fun onChanged(item: Unit) {
        callback(item)
    }
}
