/*
 * Appends a fixed layout weight of 1.0 to a modifier chain and maps bracket indices 1 to 4 to
 * opening and closing brace or square-bracket characters. It also adds an item to a set and hands
 * back a fresh empty set. As a CallbackHost.Event, the class forwards each call to
 * PlaybackEventListener.onFlagChanged.
 */
package app.layout

import androidx.compose.ui.platform.x1_2
import foundation.LayoutWeight
import model.Catalog
import ui.Modifier2
import util.CallbackHost

class WeightAndBracketHelper(
    value: Int,
    eventInfo: PlaybackEventListener.EventInfo,
    flag: Boolean
) : CallbackHost.Event {

    override fun invoke(o: Any?) {
        (o as PlaybackEventListener).onFlagChanged()
    }

    companion object {
        /**
         * Uses then, so the incoming chain is kept and LayoutWeight(1.0f, true) is added after it.
         */
        @JvmStatic
        fun weight(modifier: Modifier2): Modifier2 {
            if (!(1.0f > 0.0f)) {
                throw IllegalArgumentException(
                    "invalid weight 1.0; must be greater than zero")
            }

            val inspectorInfo = x1_2.a_5
            return modifier.then(LayoutWeight(1.0f, true))
        }

        /**
         * The given set is updated in place, with an item already present left as is, but it is
         * not returned; the caller gets a new empty HashSet, and a negative capacity makes HashSet
         * throw IllegalArgumentException.
         */
        @JvmStatic
        fun addAndCreateSet(
            set: HashSet<Catalog.Item>,
            it: Catalog.Item,
            capacity: Int
        ): HashSet<Catalog.Item> {
            set.add(it)
            return HashSet(capacity)
        }

        /**
         * Odd indices 1 and 3 give '{' and even indices 2 and 4 give '['; any other index throws
         * NullPointerException.
         */
        @JvmStatic
        fun openingBracket(bracketIndex: Int): Char {
            if (bracketIndex == 1) {
                return '{'
            } else if (bracketIndex == 2) {
                return '['
            } else if (bracketIndex == 3) {
                return '{'
            } else if (bracketIndex == 4) {
                return '['
            }

            throw NullPointerException()
        }

        /**
         * Matches openingBracket for each index, so the same index always yields a matching pair,
         * e.g. 2 gives '[' and ']'.
         */
        @JvmStatic
        fun closingBracket(bracketIndex: Int): Char {
            if (bracketIndex == 1) {
                return '}'
            } else if (bracketIndex == 2) {
                return ']'
            } else if (bracketIndex == 3) {
                return '}'
            } else if (bracketIndex == 4) {
                return ']'
            }

            throw NullPointerException()
        }
    }
}
