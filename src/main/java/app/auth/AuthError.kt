package app.auth

/**
 * Which sign-up failed: through Facebook, through Google, or the account creation itself.
 */
enum class AuthError {
    FACEBOOK,
    GOOGLE,
    ACCOUNT,
}
