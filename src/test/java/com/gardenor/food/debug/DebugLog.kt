package com.gardenor.food.debug

import app.bootstrap.BaseApplication
import logcat.AndroidLogcatLogger
import logcat.LogPriority
import logcat.LogcatLogger
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLog

/**
 * The app's log as a debug build writes it, to Android's log from DEBUG up, instead of the release
 * build's breadcrumbs (warnings only); [messages] are what it wrote.
 */
class DebugLog : ExternalResource() {

    override fun before() {
        LogcatLogger.uninstall()
        LogcatLogger.install(AndroidLogcatLogger(LogPriority.DEBUG))
    }

    override fun after() {
        LogcatLogger.uninstall()
        LogcatLogger.install(BaseApplication.BreadcrumbLogger)
    }

    fun messages(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }
}
