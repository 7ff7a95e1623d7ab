/*
 * Acts as a one-argument callback that configures the builder object it is handed.
 */
package app.auth

import kotlin.jvm.internal.Lambda

// Sets only the argument's type.
internal object EmptyArgBuilder : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The cast throws ClassCastException for anything other than u4.f, and the b, c and d fields
     * stay unset.
     */
    override fun invoke(builder: Any?): Unit = (builder as u4.f).run {
        val navArgument = a
        navArgument.a = u4.b0_2.b as u4.b0_2<Any?>
    }
}
