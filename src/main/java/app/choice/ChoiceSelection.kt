package app.choice

/**
 * A choice picked in a choice list, with its position in that list.
 */
data class ChoiceSelection<T>(val index: Int, val choice: T)
