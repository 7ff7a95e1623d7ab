/*
 * Resets a player bar effect to its defaults when invoked as a function.
 */
package com.gardenor.food.splash

import player.PlayerBarEffect

internal object TypeConfigurator : (PlayerBarEffect) -> Unit {
	override fun invoke(type: PlayerBarEffect) {
		type.setDefaults()
	}
}
