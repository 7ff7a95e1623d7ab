/*
 * Shows the model's title as plain text, or nothing while the title is null.
 */
package app.specialpage

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.gardenor.food.page.SpecialPageViewModel

@Composable
fun SpecialPageTitle(model: SpecialPageViewModel) {
    model.title?.let {
        Text(text = it)
    }
}
