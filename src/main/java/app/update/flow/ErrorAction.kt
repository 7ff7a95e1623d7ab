/*
 * Adapts a no-argument action into a cause handler that ignores the cause.
 */
package app.update.flow

class ErrorAction(
    val action: () -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        action.invoke()
    }
}
