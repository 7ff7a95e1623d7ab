package com.gardenor.food.article.full

import app.coroutines.emitInScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Asks for the player bar or the embedded player as the player bar visibility changes.
 */
internal class PlayerModeCollector(
    private val viewModel: ArticleViewModel
) : FlowCollector<Boolean> {
    /**
     * Receives whether the player bar is visible. A null current mode always leads to an event.
     */
    override suspend fun emit(value: Boolean) {
        // The dedicated player keeps its mode
        if (viewModel.playerMode == "dedicated") return
        // For example, mode "pip" with the bar now shown stays "pip". If the bar hides, "embed" is
        // emitted.
        val target = if (value) "player_bar" else "embed"
        val current = viewModel.playerMode
        // Picture-in-picture and hidden players only leave their mode for the embedded player
        val unchanged = current == target ||
            if (current == "pip") target == "player_bar" else current == "hidden" && target == "player_bar"
        if (!unchanged) {
            viewModel.playerModeEvents.emitInScope(viewModel, target)
        }
    }
}
