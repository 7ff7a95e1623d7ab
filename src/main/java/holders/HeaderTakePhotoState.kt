package holders

import com.gardenor.food.recipe.full.header.HeaderViewModel

/** The take-photo slide of the recipe header, made from the header's view model. */
class HeaderTakePhotoState(val viewModel: HeaderViewModel)
