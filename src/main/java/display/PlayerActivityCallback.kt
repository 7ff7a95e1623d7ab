package display

import app.recipe2.ModeLabelResolver

/**
 * The recipe screens' player mode resolver: app.recipe2's [ModeLabelResolver] (pip and player bar
 * hide the player; leaving "dedicated" goes back to the mode the view model recorded before it).
 */
typealias PlayerActivityCallback = ModeLabelResolver
