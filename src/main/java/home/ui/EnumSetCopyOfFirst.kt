/*
 * Copies enum values into an EnumSet through an unchecked generic cast.
 */
package home.ui

import java.util.EnumSet

object EnumSetCopyOfFirst : (Set<Enum<*>>) -> EnumSet<*> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(sections: Set<Enum<*>>) = EnumSet.copyOf(sections as Set<Nothing>)
}
