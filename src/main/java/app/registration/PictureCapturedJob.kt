package app.registration

import analytics.Analytics
import com.gardenor.food.auth.register.RegisterViewModel
import imageresource.ImageProcessingResult
import imageresource.ImageWorkState

/** Keeps the processed picture as avatar and tracks the event. */
suspend fun RegisterViewModel.processPictureCaptured(result: ImageProcessingResult) {
    // Suspends until the processing flow completes.
    result.toFlow(context).collect { state ->
        if (state is ImageWorkState.Result) {
            // Only the first file is kept; it is null when the result has no files, and the event is
            // still sent.
            avatarFile.value = state.files.firstOrNull()
            val event = Analytics.event("Add_Profile_Pic")
            event.putString("from_create_account", source.label)
            event.putString("Account_from", "Classic")
            event.send()
        }
    }
}
