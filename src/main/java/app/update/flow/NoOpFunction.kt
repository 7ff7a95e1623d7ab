/*
 * Singleton no-argument function whose invoke has an empty body.
 */
package app.update.flow

object NoOpFunction : () -> Unit {
    override fun invoke() {}
}
