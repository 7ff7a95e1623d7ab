/*
 * Represents either nothing, or a value together with its index and an isNew flag. Some can also
 * be built from a Container, taking its index and content.
 */
package app.food

import app.list2.Container

/**
 * Either no value ([None]) or a value together with its index ([Some]).
 */
sealed interface Option<out T> {
    object None : Option<Nothing>
    class Some<out T>(val index: Int, val content: T, val isNew: Boolean) : Option<T> {
        /**
         * The cast is unchecked, so a Container holding something other than a T fails only later,
         * where the content is used as a T.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(container: Container<*>, isNew: Boolean) : this(
            index = container.index,
            content = container.content as T,
            isNew = isNew
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Some<*>) return false
            if (index != other.index) return false
            if (content != other.content) return false
            if (isNew != other.isNew) return false
            return true
        }

        /**
         * For example, index 2, a content hash of 5 and isNew true give (31*2+5)*31+1 = 2078.
         */
        override fun hashCode(): Int {
            var result = index
            result = 31 * result + (content?.hashCode() ?: 0)
            result = 31 * result + (if (isNew) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Some(index=$index, content=$content, isNew=$isNew)"
        }
    }

    /**
     * Empty companion, available as a receiver for extension functions on Option.
     */
    companion object
}
