/*
 * Copies enum values into an EnumSet; the cast only silences generics.
 */
package home.ui

import java.util.EnumSet

object EnumSetCopyOfSecond : (Set<Enum<*>>) -> EnumSet<*> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sections: Set<Enum<*>>) = EnumSet.copyOf(sections as Set<Nothing>)
}
