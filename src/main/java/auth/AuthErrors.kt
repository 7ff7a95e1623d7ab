package auth

import retrofit2.HttpException

/**
 * Whether the API refused the member's token (401 or 403), so that signing in again may help.
 */
fun Throwable.isAuthError(): Boolean = this is HttpException && (code() == 401 || code() == 403)

/**
 * The action needs a signed-in member and there is none; needsRelogin when the member's session
 * was refused, so that the sign-in screen asks to sign in again.
 */
class AuthRequiredException(val needsRelogin: Boolean = false) : Exception("A signed-in member is required")

/** The result of an action that needs a signed-in member while none is signed in. */
fun <T> authRequiredFailure(): Result<T> = Result.failure(AuthRequiredException())
