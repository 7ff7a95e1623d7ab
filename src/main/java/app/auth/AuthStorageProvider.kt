/*
 * Exposes an AuthManager through a single read-only storage property for implementers.
 */
package app.auth

interface AuthStorageProvider {
    val storage: AuthManager
}
