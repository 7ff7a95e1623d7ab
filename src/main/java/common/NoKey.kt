package common

/** The key of a store that holds one value (the last articles, the search history ...): Unit, as the stores' readers pass it. */
typealias NoKey = Unit
