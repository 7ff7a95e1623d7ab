package onboarding

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The notification onboarding's state: the home screen's arguments, handed on by the splash
 * screen under "homeArgs", and the event that opens home with them once the user has chosen.
 */
class OnboardingViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val extras: Bundle = savedStateHandle.get<Bundle>("homeArgs") ?: Bundle()

    val bundleFlow = MutableSharedFlow<Bundle>()
}
