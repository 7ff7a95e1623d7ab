/*
 * A settings-builder callback that changes nothing, so every Remote Config setting keeps its
 * builder default.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override operator fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        // Empty
    }
}
