package adevents

/** A banner event as a screen keeps it: whether its banner shows. */
data class MappedBannerEvent(val shown: Boolean)
