package app.config

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigComponent

class RemoteConfigManager {
    /**
     * Requires the default FirebaseApp to exist when this manager is constructed.
     */
    val remoteConfig: FirebaseRemoteConfig =
        FirebaseApp.getInstance().get(RemoteConfigComponent::class.java).get("firebase")
}
