/*
 * Pairs one keypad key with the listener its view calls on a tap.
 */
package com.gardenor.food.recipe.timer.config

internal class KeyBinding(val key: TimerConfig, val listener: OnKeyClickListener) {
    interface OnKeyClickListener {
        fun onKeyClick(key: TimerConfig)
    }
}
