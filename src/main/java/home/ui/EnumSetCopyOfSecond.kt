package home.ui

import java.util.EnumSet

object EnumSetCopyOfSecond : (Set<Enum<*>>) -> EnumSet<*> {
    /**
     * An empty non-EnumSet input throws IllegalArgumentException; mixed enum types cause a cast
     * failure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Set<Enum<*>>) = EnumSet.copyOf(p1 as Set<Nothing>)
}
