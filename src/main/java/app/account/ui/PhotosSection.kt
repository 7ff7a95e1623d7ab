/*
 * Shows the user's photos in a carousel titled with the localized "my pictures" string, full width
 * with 30 dp bottom padding, passing photoSize through.
 */
package app.account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.navigation.SectionAction
import com.gardenor.food.model.UserPhoto
import com.garritia.tdg.R

@Composable
internal fun PhotosSection(
    photos: List<UserPhoto>,
    photoSize: Int,
    onClick: (SectionAction) -> Unit
) {
    // The remembered lambda reports a section tap as SectionAction.PHOTOS and stays the same
    // instance until onClick changes.
    PhotosCarousel(
        title = stringResource(id = R.string.account_my_pictures),
        modifier = Modifier.fillMaxWidth().padding(bottom = 30.dp),
        photos = photos,
        onClick = remember(onClick) { { onClick(SectionAction.PHOTOS) } },
        photoSize = photoSize
    )
}
