/*
 * Passes a captured-picture result to the view model of the fragment that owns this callback,
 * chosen by kind: 0 casts the host to RegisterFragment and calls onPictureCaptured, and any other
 * value casts it to RecipeFragment and calls processPictureCaptured; a host of the wrong type
 * throws.
 */
package app.registration

import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.gardenor.food.recipe.full.RecipeFragment
import imageresource.ImageProcessingResult
import kotlinx.coroutines.launch

class ActivityResultHandler(private val host: Fragment, private val kind: Int) : ActivityResultCallback<ImageProcessingResult> {
    override fun onActivityResult(result: ImageProcessingResult) {
        if (kind == 0) {
            val fragment = this.host as RegisterFragment
            val viewModel = fragment.viewModel
            // Launching in viewModelScope lets the suspend work outlive this callback.
            viewModel.viewModelScope.launch { viewModel.onPictureCaptured(result) }
        } else {
            val fragment = this.host as RecipeFragment
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch { viewModel.processPictureCaptured(result) }
        }
    }
}
