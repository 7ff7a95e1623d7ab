/*
 * Copies enum values into an EnumSet; an empty non-EnumSet input throws.
 */
package home.ui

import java.util.EnumSet

object EnumSetCopyOfThird : (Set<Enum<*>>) -> EnumSet<*> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sections: Set<Enum<*>>) = EnumSet.copyOf(sections as Set<Nothing>)
}
