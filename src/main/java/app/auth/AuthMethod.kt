package app.auth

/**
 * How the member got signed in: with an existing account, or by creating one.
 */
enum class AuthMethod {
    CONNECTION,
    REGISTRATION,
}
