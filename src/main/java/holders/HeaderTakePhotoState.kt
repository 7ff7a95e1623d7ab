package holders

import com.gardenor.food.recipe.full.header.HeaderViewModel

/** The take-photo slide of the recipe header, made from the header's view model. */
class HeaderTakePhotoState(val viewModel: HeaderViewModel) {
    /** The slide's button: the recipe page's picture flow (the camera-or-gallery dialog first). */
    fun takePhoto() = viewModel.viewModel.onActionClicked()
}
