package app.article2

object KeyExtractor : (c20.c_2<String>) -> String? {
    /**
     * Returns q() unchanged, and null is passed through.
     */
    override fun invoke(step: c20.c_2<String>): String? {
        return step.q()
    }
}
