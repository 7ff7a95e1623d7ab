/*
 * Returns its argument unchanged; ButtonContent pairs it with the fading icon transition.
 */
package app.emptystate

object UnboxBoolean : (Boolean) -> Boolean {
    override fun invoke(boolean: Boolean) = boolean
}
