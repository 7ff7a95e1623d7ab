package app.auth

/**
 * Which way a sign-in or sign-up that failed went: through Facebook, through Google, or with an
 * e-mail account.
 */
enum class AuthError {
    FACEBOOK,
    GOOGLE,
    ACCOUNT,
}
