/*
 * Supplies a DisposableEffect body that ignores its scope and returns a PlayerBarEffect bound to
 * the held PlayerViewModel2.
 */
package app.ui.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class EffectDisposer(private val cache: PlayerViewModel2) :
    (DisposableEffectScope) -> DisposableEffectResult {

  override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult =
      PlayerBarEffect(cache)
}
