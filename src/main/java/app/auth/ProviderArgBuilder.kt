/*
 * Fills the provider argument, typed via ArgumentType over ArticleContext, from the "provider"
 * string in the AuthActivity's extras bundle.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.util.ArgumentType
import kotlin.jvm.internal.Lambda

// Sets the argument's type and, when present, its default value.
internal class ProviderArgBuilder(private val activity: AuthActivity) :
    Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(builder: Any?): Unit = (builder as u4.f).run {
        val navArgument = a
        navArgument.a = ArgumentType(ArticleContext::class.java) as u4.b0_2<Any?>
        navArgument.b = false
        // When the key is absent, the chain stops and no default is recorded. A present string is
        // converted with ArticleContext.valueOf before it is stored in b and navArgument.c.
        activity
            .extras
            .bundle
            .getString("provider")
            ?.let { ArticleContext.valueOf(it) }
            ?.also {
                b = it
                navArgument.c = it
                navArgument.d = true
            }
    }
}
