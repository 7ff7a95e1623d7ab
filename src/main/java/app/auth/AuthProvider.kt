package app.auth

/**
 * Which way a sign-in or sign-up went: through Facebook, through Google, or with an e-mail
 * account. label names it in the log, analyticsName in the analytics events.
 */
enum class AuthProvider(val label: String, val analyticsName: String) {
    FACEBOOK("Facebook", "Facebook"),
    GOOGLE("Google", "Google"),
    ACCOUNT("Account", "Classic"),
}
