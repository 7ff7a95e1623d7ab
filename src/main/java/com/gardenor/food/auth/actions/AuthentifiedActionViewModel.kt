/*
 * Carries events between performAction and the use case. loginRequests is collected to start the
 * login launcher, and actionResults is passed to handleAuthenticatedAction.
 */
package com.gardenor.food.auth.actions

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.AuthManager
import app.auth.LoginArgs
import authaction.ActionRequest
import kotlinx.coroutines.flow.MutableSharedFlow

@SuppressLint("StaticFieldLeak")
class AuthentifiedActionViewModel(
    val context: Context,
    val authManager: AuthManager
) : ViewModel() {

    /**
     * There is no replay or buffer, so an emit with no active collector is lost.
     */
    val loginRequests = MutableSharedFlow<LoginArgs>()
    val actionResults = MutableSharedFlow<ActionRequest>()

    companion object;
}
