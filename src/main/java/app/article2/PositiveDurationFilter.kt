package app.article2

object PositiveDurationFilter : (c20.c_2<*>) -> Boolean {
    override fun invoke(step: c20.c_2<*>): Boolean {
        // Keeps a step only when t() is strictly positive, so zero is rejected.
        return step.t() > 0
    }
}
