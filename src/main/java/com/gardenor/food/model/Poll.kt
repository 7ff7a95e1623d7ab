package com.gardenor.food.model

import kotlinx.serialization.Serializable

/**
 * A poll of the app profile, shown on the recipe screen: its campaign [name] (sent with its
 * analytics events and kept once answered), its [steps], and whether it ends by asking for an
 * email ([askEmail]).
 */
@Serializable
data class Poll(
    val name: String,
    val askEmail: Boolean = false,
    val steps: List<PollStep> = emptyList(),
) {
    /** The poll as kept with the stored profile. */
    constructor(poll: com.gardenor.food.wire.poll.Poll) : this(poll.name, poll.askEmail, poll.steps.map { PollStep.fromId(it) })
}
