/*
 * Checks that the account comments and infos stores read the data of whoever is signed in through
 * the AuthManager at the time of each read, not of a member fixed when the stores were built. Both
 * stores are created once from the same api and auth; the test signs Alice in and reads, signs out
 * and expects a failure, then signs Bob in and reads the same key again.
 */
package accountstore

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthManager
import app.network.TestBackend
import app.network.UserApi
import auth.PreferencesAuthStorage
import com.dropbox.android.external.store4.get
import com.gardenor.food.store.AccountCommentsKey
import com.gardenor.food.store.AccountInfosKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountStoresTest {

    @get:Rule val backend = TestBackend()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun listsFollowTheSignedInMember() = runBlocking {
        val api = backend.api(context, UserApi::class.java)
        val auth = AuthManager(context, PreferencesAuthStorage(context), api, TestBackend.json)
        val comments = AccountCommentsStoreFactory.create(context, api, auth)
        val infos = AccountInfosStoreFactory.create(context, api, auth)

        // A member must be signed in before the first read; the comment texts are sorted because
        // their order is not what is checked.
        auth.login("alice@example.org", "alice-pass")
        assertEquals("Alice", infos.get(AccountInfosKey(1)).username)
        assertEquals(listOf("Lovely and simple.", "My children love it."),
            comments.getPage(AccountCommentsKey(1)).items.map { it.text }.sorted())

        // Signed out, getPage must throw IllegalStateException with this message; fail is reached
        // only if it returns.
        auth.logout()
        try {
            comments.getPage(AccountCommentsKey(1))
            fail("read a member's comments while signed out")
        } catch (e: IllegalStateException) {
            assertEquals("No member is signed in", e.message)
        }

        // The same AccountCommentsKey(1) now yields Bob's comments, so what is read follows the
        // signed-in member rather than the key's number.
        auth.login("bob@example.org", "bob-pass")
        assertEquals(listOf("A bit too sour for me.", "Great on Sundays."),
            comments.getPage(AccountCommentsKey(1)).items.map { it.text }.sorted())
    }
}
