/*
 * A singleton zero-argument function that does nothing, usable wherever a () -> Unit callback is
 * needed.
 */
package app.articles.ui

/** No-op action. */
object EmptyAction : Function0<Unit> {
    override fun invoke() {}
}
