package app.recipe.items

/** The title of an ingredient group. */
class ToolsSubtitleItem(val title: String)
