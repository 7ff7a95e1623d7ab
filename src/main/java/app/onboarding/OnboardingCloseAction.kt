package app.onboarding

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import com.garritia.tdg.R

// Closes the onboarding when the modified area is clicked
fun Modifier.OnboardingCloseAction(onClose: () -> Unit): Modifier = composed {
    // composed is required because stringResource may only be read during composition.
    clickable(
        onClickLabel = stringResource(R.string.close),
        onClick = onClose
    )
}
