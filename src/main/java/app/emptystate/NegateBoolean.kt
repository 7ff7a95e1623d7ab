/*
 * Inverts its argument; ButtonContent pairs it with the label transition.
 */
package app.emptystate

object NegateBoolean : (Boolean) -> Boolean {
    override fun invoke(boolean: Boolean) = !boolean
}
