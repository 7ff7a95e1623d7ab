package auth

import retrofit2.HttpException

/**
 * Whether the API refused the member's token (401 or 403), so that signing in again may help.
 */
fun Throwable.isAuthError(): Boolean = this is HttpException && (code() == 401 || code() == 403)
