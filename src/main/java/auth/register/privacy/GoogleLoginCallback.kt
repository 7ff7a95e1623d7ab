package auth.register.privacy

import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

/** Hands the Google sign-in's result to the provider sign-up, which creates the account with it. */
class GoogleLoginCallback(
    private val fragment: ProviderPrivacyFragment,
) : ActivityResultCallback<Task<GoogleSignInAccount>> {

    override fun onActivityResult(result: Task<GoogleSignInAccount>) {
        fragment.getViewModel.doGoogleLogin(result)
    }
}
