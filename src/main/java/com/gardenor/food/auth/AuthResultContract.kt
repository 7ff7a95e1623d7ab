/*
 * Connects login requests to AuthActivity through the Activity Result API. createIntent copies the
 * LoginArgs fields into extras. getSynchronousResult can return a Success at once, without opening
 * the screen. Otherwise the activity runs, and parseResult reads its "result" extra and turns it
 * into a LoginResult.
 */
package com.gardenor.food.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import app.auth.AuthMethod
import app.auth.AuthStorageProvider
import app.auth.LoginArgs
import compat.parcelableExtra
import dagger.hilt.android.EntryPointAccessors

class AuthResultContract : ActivityResultContract<LoginArgs, LoginResult?>() {

    override fun createIntent(context: Context, input: LoginArgs): Intent {
        // The LoginArgs field finish is sent under the key "force", and the data URI is cleared
        // explicitly.
        val intent = Intent(context, AuthActivity::class.java).putExtras(
            bundleOf(
                "authRequestCode" to input.resultCode,
                "resultData" to input.resultData,
                "source" to input.source,
                "force" to input.finish
            )
        ).setData(null)
        return intent
    }

    override fun getSynchronousResult(
        context: Context,
        input: LoginArgs
    ): SynchronousResult<LoginResult?>? {
        // Unless forced, an already logged-in user succeeds without opening the auth screen
        if (!input.finish) {
            // The storage comes from a Hilt entry point, since the contract object is created
            // without injection.
            val storage = EntryPointAccessors.fromApplication(context, AuthStorageProvider::class.java).storage
            val loggedIn = storage.loggedInState.value
            val user = storage.currentUser.value
            // Both values must agree: a logged-in flag with a null user still opens the auth
            // screen.
            if (loggedIn && user != null) {
                return SynchronousResult(
                    LoginResult.Success(
                        input.resultCode,
                        AuthMethod.CONNECTION,
                        user,
                        input.resultData
                    )
                )
            }
        }
        // A null return tells the launcher to start the activity and wait for parseResult.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LoginResult? {
        // A null intent or a missing extra yields Cancel(-1).
        val result = intent?.parcelableExtra("result", LoginResult::class.java) ?: LoginResult.Cancel(-1)
        // Any result code other than OK turns the result into a cancellation
        return if (resultCode == Activity.RESULT_OK || result is LoginResult.Cancel) {
            result
        } else {
            // The original code is kept. For example, a Success with code 7 under RESULT_CANCELED
            // becomes Cancel(7).
            LoginResult.Cancel(result.code)
        }
    }
}
