package validation

object Checks {
    /** Checks a size given to a collection builder. */
    fun checkNonNegative(value: Int, name: String): Int {
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }
}
