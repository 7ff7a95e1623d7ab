/*
 * Backs the consent step of registering through a third-party provider. It reads the provider,
 * token, relogin flag and source from saved navigation state, and keeps the age, terms and
 * newsletter checkboxes in that same SavedStateHandle. canSubmit is derived from the two required
 * boxes. Outcomes leave as one-shot events on shared flows, and both result handlers clear
 * isLoading before emitting.
 */
package com.gardenor.food.auth.register.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.auth.AuthManager
import app.auth.AuthProvider
import com.garritia.tdg.R
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.requireSavedStateValue
import app.coroutines.emitSuspend
import coroutines.util.AllTrueFlow
import coroutines.util.getMutableStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class ProviderPrivacyViewModel(
  context: Context,
  internal val authManager: AuthManager,
  handle: SavedStateHandle
) : ViewModel() {
  val termsUri: Uri = context.getString(R.string.terms_url).toUri()
  val cpuUri: Uri = context.getString(R.string.cpu_url).toUri()
  val isLoading = MutableStateFlow(false)
  /**
   * The login flow's graph hands the provider and the source over as enum arguments.
   */
  internal val provider = handle.requireSavedStateValue<AuthProvider>("provider")
  internal val token = handle.requireSavedStateValue<String>("token")
  /**
   * A missing or null entry counts as false, so only a stored true enables relogin.
   */
  internal val needsRelogin = handle.get<Boolean>("needsRelogin") == true
  private val source = handle.requireSavedStateValue<LoginSource>("source")
  private val minimalAgeRequired = context.resources.getBoolean(R.bool.register_minimal_age)
  /**
   * When the resource says no minimal age is required, this box defaults to checked so it does not
   * hold back canSubmit. Otherwise it defaults to unchecked.
   */
  val minimalAgeState = getMutableStateFlow(
    handle, viewModelScope, "minimalAge", !minimalAgeRequired
  )
  val termsState = getMutableStateFlow(handle, viewModelScope, "terms", false)
  // True only while every required checkbox is checked
  val canSubmit = AllTrueFlow(arrayOf(minimalAgeState, termsState)).stateIn(
    viewModelScope, SharingStarted.Eagerly, false
  )
  val newsletterState = getMutableStateFlow(handle, viewModelScope, "newsletter", false)
  /**
   * These flows have no replay, so an event emitted while nothing collects is dropped.
   */
  val accountCreatedEvents = MutableSharedFlow<Unit>()
  val loginErrorEvents = MutableSharedFlow<AuthProvider>()
  val uriEvents = MutableSharedFlow<Uri>()
  val intentEvents = MutableSharedFlow<Intent>()

  companion object {
    // Takes the model explicitly. It stops loading, then sends an Account_created analytics event
    // carrying the source label and the provider's analytics name, and then signals the screen.
    suspend fun onAccountCreated(model: ProviderPrivacyViewModel) {
      model.isLoading.value = false
      Analytics.apply {
        event("Account_created").apply {
          putString("from_create_account", model.source.label)
          putString("Account_from", model.provider.analyticsName)
        }.send()
      }
      model.accountCreatedEvents.emitSuspend()
    }
  }

  suspend fun onLoginError(e: Exception?) {
    logcat(LogPriority.WARN) {
      val message = "Error while logging with provider ${provider.label}"
      if (!message.isBlank() && e != null) {
        "$message : ${e.asLog()}"
      } else if (e != null) {
        e.asLog()
      } else {
        message
      }
    }
    // Loading is cleared first because emit can suspend until every collector has received the
    // provider.
    isLoading.value = false
    loginErrorEvents.emit(provider)
  }
}
