package app.food

import androidx.browser.customtabs.CustomTabsSession
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The custom tabs session of a screen: null until the browser's service is connected, and again once it is gone. */
class CustomTabsSessionState {
    val session: MutableState<CustomTabsSession?> = mutableStateOf(null)
}
