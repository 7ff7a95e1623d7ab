/*
 * Gathers the app version, app label and a device ID once in initialize and keeps them in fields
 * that Hit's secondary constructor reads through baseLogging, so initialize must run before such a
 * Hit is built.
 */
package com.gardenor.analytics.logging

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import registry.Component
import com.gardenor.util.application.getPackageInfo
import java.util.UUID

/**
 * A component which does nothing by itself.
 *
 * It only provides appVersion, device ID and app name to all created hits
 */
class BaseLoggingComponent : Component {

    companion object {

        val loggerName = "BaseLogging"
    }

    override val name = loggerName

    override val enabled = true

    @SuppressLint("HardwareIds")
    override fun initialize(context: Context) {
        val info = context.getPackageInfo()
        // Version name, a space, then '#' and the version code, e.g. "2.1 #45".
        appVersion = "${info.versionName} #${info.versionCode}"
        appName = context.getString(context.applicationInfo.labelRes)
        deviceId = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: SecurityException) {
            // The fallback is a random UUID, so the ID then changes on each initialize.
            UUID.randomUUID().toString()
        }
    }

    lateinit var appVersion: String

    lateinit var appName: String

    var deviceId: String? = null
}
