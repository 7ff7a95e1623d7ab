package events

import android.net.Uri
import com.gardenor.food.deeplink.DeeplinkTarget

/** What a tapped link asks the screen for: an app screen it resolved to, or a web page shown in a custom tab. */
sealed class DeeplinkEvent {
    data class OpenDeeplink(val target: DeeplinkTarget) : DeeplinkEvent()

    data class OpenUrl(val uri: Uri) : DeeplinkEvent()
}
