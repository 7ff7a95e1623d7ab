/*
 * Turns crash reporting on and, when debug tools are requested, initialises the injected debug
 * manager, starts its tools, then reports success.
 */
package com.gardenor.food

import app.bootstrap.BaseApplication
import app.debug.DebugManager
import consent.ConsentConfig
import javax.inject.Inject

open class Application : BaseApplication() {
    @Inject lateinit var debugManager: DebugManager
    @Inject lateinit var consentConfig: ConsentConfig

    override fun isCrashReportingEnabled(): Boolean = true

    override fun initDebugTools(): Boolean {
        debugManager.debugInit.init()
        debugManager.debugTools.start()
        return true
    }
}
