/*
 * Passes a tapped row of the image type dialog to the view model that the dialog shares with its
 * activity.
 */
package app.imagetype

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ImageTypeClickListener(private val fragment: ImageTypeDialogFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Runs in viewModelScope, so dismissing the dialog does not cancel the handler.
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.onItemSelected(which)
        }
    }
}
