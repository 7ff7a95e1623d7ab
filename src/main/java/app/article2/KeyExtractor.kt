package app.article2

import org.eclipse.collections.api.tuple.primitive.ObjectLongPair

object KeyExtractor : (ObjectLongPair<String>) -> String? {
    /**
     * Returns the pair's key unchanged, and null is passed through.
     */
    override fun invoke(step: ObjectLongPair<String>): String? {
        return step.one
    }
}
