/*
 * A single centered column lays out a title, a message and two full-width buttons; the composable
 * holds no state and only forwards each tap to the caller's lambda, so asking the system and
 * moving on are left to the caller.
 */
package onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garritia.tdg.R

/**
 * Asks the user to allow notifications: [onAllow] asks the system, [onSkip] goes on without.
 */
@Composable
fun NotificationOnboardingScreen(modifier: Modifier, onAllow: () -> Unit, onSkip: () -> Unit) {
    // Padding is chained after the caller's modifier, so any size the caller sets includes the 24
    // dp inset; vertical centering only shows when that modifier gives the column more height than
    // its content.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.notification_onboarding_title),
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.notification_onboarding_message),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        // The wider 32 dp gap sets the two buttons apart from the texts above, while the 16 dp one
        // keeps title and message together.
        Spacer(Modifier.height(32.dp))
        Button(onClick = onAllow, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.notification_onboarding_allow))
        }
        TextButton(onClick = onSkip, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.notification_onboarding_skip))
        }
    }
}
