package app.article2

import org.eclipse.collections.api.tuple.primitive.ObjectLongPair

object PositiveDurationFilter : (ObjectLongPair<*>) -> Boolean {
    override fun invoke(step: ObjectLongPair<*>): Boolean {
        // Keeps a step only when its count is strictly positive, so zero is rejected.
        return step.two > 0
    }
}
