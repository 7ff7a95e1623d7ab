package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigManager {
    /**
     * The app-wide Remote Config instance.
     */
    val remoteConfig: FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance()
}
