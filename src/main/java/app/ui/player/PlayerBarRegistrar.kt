/*
 * Stores each PlayerBarView under its id in the playerBars of the given PlayerViewModel2.
 */
package app.ui.player

import com.gardenor.core.player.view.PlayerBarView

internal class PlayerBarRegistrar(private val cache: PlayerViewModel2) :
    (Long, PlayerBarView) -> Unit {

  override fun invoke(id: Long, view: PlayerBarView): Unit =
      with(cache) { playerBars.put(id, view) }
}
