/*
 * Wraps a no-argument action as a Throwable handler; the cause is discarded.
 */
package app.update.flow

class OnFailureAction(
    val action: () -> Unit
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        action.invoke()
    }
}
