// Stand-in for the Cast framework (com.google.android.gms:play-services-cast-framework, not served): no
// Cast device or session exists here, so there is never a shared context; the player keeps its route
// button and plays on the device.
package com.google.android.gms.cast.framework

class CastContext private constructor() {

    private val listeners = LinkedHashSet<CastStateListener>()

    fun addCastStateListener(listener: CastStateListener) {
        listeners.add(listener)
    }

    fun removeCastStateListener(listener: CastStateListener) {
        listeners.remove(listener)
    }

    companion object {
        /** The shared context, or null when the Cast framework has not been started (always, here). */
        @JvmStatic
        fun getSharedInstance(): CastContext? = null
    }
}
