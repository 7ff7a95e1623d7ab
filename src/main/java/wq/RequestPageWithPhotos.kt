package wq

import entities.RecipePhoto

/** The cached page of a recipe's photos with its photos (through RecipePhotoListCrossRef). */
data class RequestPageWithPhotos(
    val page: RequestPage,
    val photos: List<RecipePhoto>,
)
