package com.garritia.tdg.helper.customtabs

import android.app.Service
import android.content.Intent
import android.os.Binder

// Service that is used to try to keep the browser process alive.
class KeepAliveService : Service() {
    // Override of Service.onBind.
    override fun onBind(intent: Intent?): Binder = binder

    /**
     * One Binder shared by every client that binds; it exposes no methods of its own.
     */
    companion object {
        private val binder = Binder()
    }
}
