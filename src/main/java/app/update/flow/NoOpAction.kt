/*
 * A shared no-argument function whose invocation does nothing at all.
 */
package app.update.flow

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
