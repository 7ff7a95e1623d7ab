// Stand-in for the Cast framework's state listener (play-services-cast-framework, not served).
package com.google.android.gms.cast.framework

fun interface CastStateListener {
    fun onCastStateChanged(newState: Int)
}
