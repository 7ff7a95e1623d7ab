/*
 * Maps any input to null, ignoring the argument entirely.
 */
package app.account.ui

internal object NullResultMapper : (Any) -> Any? {
    override fun invoke(it: Any): Any? = null
}
