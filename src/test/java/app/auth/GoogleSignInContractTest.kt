/*
 * Checks how GoogleSignInContract turns an activity result into a sign-in task. An account in the
 * "googleSignInAccount" extra gives a successful task holding that account, a missing intent fails
 * with an ApiException of INTERNAL_ERROR, and a Status in "googleSignInStatus" fails with an
 * ApiException carrying that status code.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoogleSignInContractTest {

    private val contract = GoogleSignInContract()

    @Test
    fun accountOfTheResultOrTheFailureStatus() {
        val account = GoogleSignInAccount.createDefault()
        // The result code is RESULT_OK and the intent holds the account under the extra key the
        // contract reads.
        val signedIn = contract.parseResult(Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        assertTrue(signedIn.isSuccessful)
        assertEquals(account, signedIn.result)

        // The sign-in screen was closed: no result intent.
        val closed = contract.parseResult(Activity.RESULT_CANCELED, null)
        assertFalse(closed.isSuccessful)
        assertEquals(CommonStatusCodes.INTERNAL_ERROR, (closed.exception as ApiException).statusCode)

        // RESULT_OK still fails here because the intent holds a status and no account, so the
        // result code alone does not decide success.
        val refused = contract.parseResult(Activity.RESULT_OK, Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.SIGN_IN_REQUIRED)))
        assertEquals(CommonStatusCodes.SIGN_IN_REQUIRED, (refused.exception as ApiException).statusCode)
    }
}
