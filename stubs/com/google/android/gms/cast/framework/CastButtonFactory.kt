// Stand-in for the Cast framework's route button setup (play-services-cast-framework, not served): with no
// Cast device to find, the button is left as it is.
package com.google.android.gms.cast.framework

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, button: MediaRouteButton) {
    }
}
