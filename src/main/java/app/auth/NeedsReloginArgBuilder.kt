/*
 * Fills the needsRelogin argument, typed as u4.b0_2.i, from the AuthActivity's extras bundle.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import kotlin.jvm.internal.Lambda

// Sets the argument's type and its default value.
internal class NeedsReloginArgBuilder(private val activity: AuthActivity) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(builder: Any?): Unit = (builder as u4.f).run {
        val navArgument = a
        navArgument.a = u4.b0_2.i as u4.b0_2<Any?>
        // getBoolean yields false when the key is missing, so a value is always recorded and d
        // always becomes true.
        activity
            .extras
            .bundle
            .getBoolean("needsRelogin")
            .also {
                b = it
                navArgument.c = it
                navArgument.d = true
            }
    }
}
