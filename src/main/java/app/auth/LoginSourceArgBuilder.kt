/*
 * Configures the builder for the login-source argument from the hosting AuthActivity's extras,
 * typing it with ArgumentType over LoginSource.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.ArgumentType
import kotlin.jvm.internal.Lambda

// Sets the argument's type and its default value.
internal class LoginSourceArgBuilder(private val activity: AuthActivity) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * The login source is read from the activity when the callback runs, not when the builder is
     * constructed.
     */
    override fun invoke(builder: Any?): Unit = (builder as u4.f).run {
        val navArgument = a
        navArgument.a = ArgumentType(LoginSource::class.java) as u4.b0_2<Any?>
        // navArgument.b is set false here. NeedsReloginArgBuilder leaves this field untouched.
        navArgument.b = false
        activity
            .extras
            .loginSource
            .also {
                // The same value goes to the builder's b and to navArgument.c, and d is then
                // marked true.
                b = it
                navArgument.c = it
                navArgument.d = true
            }
    }
}
