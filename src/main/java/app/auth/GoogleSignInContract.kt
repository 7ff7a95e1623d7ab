package app.auth

import android.content.Intent
import androidx.activity.ComponentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status

internal class GoogleSignInContract : e.a_2<Intent, Any>() {

    /**
     * The input intent is launched as is.
     */
    override fun a(context: ComponentActivity, input: Intent): Intent = input

    override fun c(resultCode: Int, intent: Intent?): Any {
        val result = when {
            // A missing result intent is treated as a failure.
            intent == null -> lf.b_2(null, Status.m)
            else -> {
                val status: Status? = intent.getParcelableExtra("googleSignInStatus")
                val account: GoogleSignInAccount? = intent.getParcelableExtra("googleSignInAccount")
                when {
                    // With no account, the returned status is kept, or Status.m when absent.
                    account == null -> lf.b_2(null, status ?: Status.m)
                    else -> lf.b_2(account, Status.k)
                }
            }
        }
        return when {
            // Success needs both a passing status check and an account.
            result.a.e2() && result.c != null ->
                bh.m_2.e(result.c)
            else -> bh.m_2.d(dg.a_2.m(result.a))
        }
    }
}
