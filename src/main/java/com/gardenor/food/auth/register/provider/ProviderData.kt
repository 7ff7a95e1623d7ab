/*
 * Holds a third-party sign-in credential as a Parcelable, JSON-serializable sealed type tagged
 * "google" or "facebook". Each variant builds its own request path with the credential
 * URL-encoded.
 */
package com.gardenor.food.auth.register.provider

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ProviderData : Parcelable {
  abstract fun getRequestPath(): String

  @Parcelize
  @Serializable
  @SerialName("google")
  data class Google(
    val authCode: String,
    val needsRelogin: Boolean = false
  ) : ProviderData() {
    /**
     * An auth code of "a/b" yields "GOOGLE/a%2Fb?needsRelogin=false", so the slash stays out of
     * the path structure.
     */
    override fun getRequestPath(): String =
      "GOOGLE/${Uri.encode(authCode)}?needsRelogin=$needsRelogin"
  }

  @Parcelize
  @Serializable
  @SerialName("facebook")
  data class Facebook(
    val token: String
  ) : ProviderData() {
    override fun getRequestPath(): String =
      "FACEBOOK/${Uri.encode(token)}"
  }
}
