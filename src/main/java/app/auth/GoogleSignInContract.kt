/*
 * Wraps a ready-made sign-in Intent as an ActivityResultContract and turns the returned Intent
 * into a completed Task of GoogleSignInAccount. createIntent passes the input through unchanged.
 * parseResult reads the status and account extras and builds a GoogleSignInResult, then converts
 * that into a success or failure task. The resultCode plays no part in the outcome.
 */
package app.auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

internal class GoogleSignInContract : ActivityResultContract<Intent, Task<GoogleSignInAccount>>() {

    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Task<GoogleSignInAccount> {
        val result = when {
            // A missing result Intent is treated as an internal error.
            intent == null -> GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
            else -> {
                // getParcelableExtra returns null for absent keys, and the branches below handle
                // that null.
                val status: Status? = intent.getParcelableExtra("googleSignInStatus")
                val account: GoogleSignInAccount? = intent.getParcelableExtra("googleSignInAccount")
                // Any account found counts as success, whatever the status extra says.
                when {
                    // With no account, the returned status is kept, or an internal error when absent.
                    account == null -> GoogleSignInResult(null, status ?: Status.RESULT_INTERNAL_ERROR)
                    else -> GoogleSignInResult(account, Status.RESULT_SUCCESS)
                }
            }
        }
        val account = result.signInAccount
        return when {
            // Example: a status extra of RESULT_CANCELED with no account gives a failed task whose
            // ApiException carries that status.
            result.status.isSuccess && account != null ->
                Tasks.forResult(account)
            else -> Tasks.forException(ApiExceptionUtil.fromStatus(result.status))
        }
    }
}
