package app.auth

import android.content.Context
import android.content.Intent
import app.network.UserApi
import app.network.createFilePart
import auth.AuthStorage
import auth.isAuthError
import com.facebook.AccessToken
import com.gardenor.food.wire.auth.UserInfo
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.model.AuthResponse
import com.gardenor.food.model.CurrentUser
import com.gardenor.food.model.Error
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import retrofit2.Response

/**
 * The member's session: signs in (e-mail and password, Google, Facebook) and up through the user API,
 * keeps the signed-in member in its storage, and tells who is signed in.
 */
class AuthManager(
    private val context: Context,
    private val storage: AuthStorage,
    private val api: UserApi,
    private val json: Json,
) {

    /** The API refused a sign-in or sign-up; error tells why (a message, or one per form field). */
    class AuthFailedException(val error: Error, val code: Int) : Exception(
        when (error) {
            is Error.Complex -> error.message
            is Error.Simple -> error.message
            Error.Unknown -> "Authentication failed ($code)"
        }
    )

    private val user = MutableStateFlow(storage.user)
    private val userCredentials = MutableStateFlow(storage.user?.let { UserCredentials(it.id, it.token) })
    private val loggedIn = MutableStateFlow(storage.user != null)

    /** The signed-in member, null when signed out. */
    val currentUser: StateFlow<CurrentUser?> = user.asStateFlow()

    /** The id and token that the member-scoped calls send, null when signed out. */
    val credentials: StateFlow<UserCredentials?> = userCredentials.asStateFlow()

    val loggedInState: StateFlow<Boolean> = loggedIn.asStateFlow()

    private val googleClient by lazy {
        GoogleSignIn.getClient(context, GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build())
    }

    /** What the Google sign-in activity is started with; its result goes to signInWithGoogle. */
    val googleSignInIntent: Intent get() = googleClient.signInIntent

    fun isLoggedIn(): Boolean = user.value != null

    suspend fun login(email: String, password: String): CurrentUser = signIn { api.authWithEmail(email, password) }

    /** The token of this device's last Facebook sign-in, while it has not expired. */
    fun recoverFacebookToken(): AccessToken? = AccessToken.getCurrentAccessToken()?.takeUnless { it.isExpired }

    /** Signs in with a Facebook access token; the newsletter is subscribed when asked. */
    suspend fun login(accessToken: String, subscribeNewsletter: Boolean): CurrentUser =
        signIn { api.authWithFacebook(accessToken) }.also { if (subscribeNewsletter) api.subscribeNewsletter(it.id, it.token) }

    suspend fun signInWithGoogle(account: GoogleSignInAccount): CurrentUser =
        signIn { api.authWithGoogle(requireNotNull(account.idToken)) }

    /** Creates the account of a Facebook member. */
    suspend fun createAccount(accessToken: String, subscribeNewsletter: Boolean): CurrentUser =
        signIn { api.createWithFacebook(accessToken, subscribeNewsletter) }

    suspend fun createAccountWithGoogle(idToken: String, subscribeNewsletter: Boolean): CurrentUser =
        signIn { api.createWithGoogle(idToken, subscribeNewsletter) }

    /** Creates an e-mail account, with its avatar when one is given, and signs it in. */
    suspend fun register(
        email: String,
        password: String,
        username: String,
        recaptchaToken: String,
        avatar: File?,
        acceptNewsletter: Boolean,
    ): CurrentUser = signIn {
        api.createAccount(email, password, username, recaptchaToken, avatar?.createFilePart("avatar"), acceptNewsletter)
    }

    suspend fun resetPassword(email: String) = api.resetPassword(email)

    /** Google's account chooser again, after its current account was signed out. */
    fun reloginIntent(): Intent {
        googleClient.signOut()
        return googleClient.signInIntent
    }

    /**
     * Reads the member again with the stored token. False, and signed out, when the API refuses the
     * token; true when the session holds. Other failures (no network ...) are thrown.
     */
    suspend fun refreshSession(): Boolean {
        val current = user.value ?: return false
        val fresh = try {
            api.getUser(current.id, current.token)
        } catch (e: HttpException) {
            if (!e.isAuthError()) throw e
            logout()
            return false
        }
        save(current.copy(firstName = fresh.firstName, lastName = fresh.lastName, username = fresh.nickname, avatar = fresh.avatar))
        return true
    }

    suspend fun logout() = save(null)

    /** Deletes the member's account on the server, then signs out. */
    suspend fun deleteAccount() {
        val current = user.value ?: return
        api.deleteUser(current.id, current.token)
        logout()
    }

    private suspend fun signIn(call: suspend () -> Response<AuthResponse>): CurrentUser {
        val response = call()
        val body = response.body()
        if (response.isSuccessful && body is AuthResponse.Success) {
            return body.user.copy(token = body.token).also { save(it) }
        }
        val error = (body as? AuthResponse.Error)?.error
            ?: response.errorBody()?.string()?.let { runCatching { json.decodeFromString(Error.serializer(), it) }.getOrNull() }
            ?: Error.Unknown
        throw AuthFailedException(error, response.code())
    }

    /** Keeps the member in the storage and in the user session store; a known member keeps its newsletter status. */
    private suspend fun save(member: CurrentUser?) {
        storage.user = member
        context.userInfoStore.updateData { info ->
            info.copy(loggedIn = member != null, user = member?.let { info.user?.takeIf { u -> u.id == it.id } ?: UserInfo.User(it.id) })
        }
        user.value = member
        userCredentials.value = member?.let { UserCredentials(it.id, it.token) }
        loggedIn.value = member != null
    }

    companion object {
        /** What the Facebook sign-in asks the member to share. */
        val facebookPermissions = listOf("public_profile", "email")
    }
}
