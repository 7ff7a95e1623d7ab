package common

/** The key of a store that holds one value (the last articles, the search history ...). */
object NoKey
