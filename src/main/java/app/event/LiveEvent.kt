package app.event

import com.gardenor.util.lifecycle.SingleLiveEvent

/** The player's events: each new value reaches each observer once. */
typealias LiveEvent<T> = SingleLiveEvent<T>

/** Sends an event that carries no value. */
fun SingleLiveEvent<Unit>.trigger() {
    value = Unit
}
