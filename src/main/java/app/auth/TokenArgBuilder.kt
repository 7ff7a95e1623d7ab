/*
 * Fills the token argument, typed as u4.b0_2.k, from the "token" string in the AuthActivity's
 * extras bundle.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import kotlin.jvm.internal.Lambda

// Sets the argument's type and, when present, its default value.
internal class TokenArgBuilder(private val activity: AuthActivity) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(builder: Any?): Unit = (builder as u4.f).run {
        val navArgument = a
        navArgument.a = u4.b0_2.k as u4.b0_2<Any?>
        navArgument.b = false
        // An absent token ends the chain at null, so b, c and d keep their previous values. An
        // empty string still counts as present and is recorded.
        activity
            .extras
            .bundle
            .getString("token")
            ?.also {
                b = it
                navArgument.c = it
                navArgument.d = true
            }
    }
}
